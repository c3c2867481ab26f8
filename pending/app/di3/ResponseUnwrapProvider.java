/*
 * Supplies a client on each get call: it takes the builder returned by source.get() and passes it
 * to the static NetworkModule.buildClient.
 */
package app.di3;

public final class ResponseUnwrapProvider implements vh.c_2 {
   public final NetworkModule unwrapper;
   public final HttpBuilderFactory source;

   public ResponseUnwrapProvider(NetworkModule unwrapper, HttpBuilderFactory source) {
      this.unwrapper = unwrapper;
      this.source = source;
   }

   @Override
   public final Object get() {
      okhttp3.x_2.a_2 builder = (okhttp3.x_2.a_2) this.source.get();
      return NetworkModule.buildClient(builder);
   }
}
