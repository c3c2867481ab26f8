/*
 * Lets Retrofit turn response bodies into HtmlPage objects by parsing the whole body text with
 * Jsoup. The nested factory, shared through the companion's factory instance, returns null for
 * every other type so Retrofit falls through to later registered factories.
 */
package app.di3

import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.jsoup.nodes.Document
import org.jsoup.Jsoup
import retrofit2.Converter
import retrofit2.Retrofit

class JsoupResponseConverter : Converter<ResponseBody, Any> {
    class JsoupConverterFactory : Converter.Factory() {
        // Only responses declared as HtmlPage are parsed with Jsoup
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            return if (type == HtmlPage::class.java) {
                JsoupResponseConverter()
            } else {
                null
            }
        }
    }

    override fun convert(responseBody: ResponseBody): Any {
        // ResponseBody.string() reads the entire body into memory and closes it, so the body can
        // be consumed only once.
        val document: Document = Jsoup.parse(responseBody.string())

        return HtmlPage(document)
    }

    companion object {
        val factory = JsoupConverterFactory()
    }
}
