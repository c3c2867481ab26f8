// Runs inside Maven (gmavenplus, phase generate-sources). Bound: project, session, log.
// 1. resolves ${android.deps} transitively like Gradle (every version collected, highest wins,
//    dependencyManagement pins win), fetching .aar where a POM says jar but only an AAR exists;
// 2. puts each AAR's classes.jar + libs/*.jar (and plain jars) on the compile/test class path,
//    also for AARs Maven itself resolved (e.g. androidx.test:monitor from Robolectric);
// 3. runs aapt over src/main/res + every AAR's res/ -> R.java for the app and all library
//    packages (compiled once into target/r-classes) + target/resources.ap_, and writes
//    com/android/tools/test_config.properties (read by Robolectric, binary resources mode).
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency as AetherDependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.versioning.VersionRange
import java.util.zip.ZipFile

def sys = session.container.lookup(RepositorySystem)
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def repos = project.remoteProjectRepositories
def rss = new DefaultRepositorySystemSession(session.repositorySession)
rss.dependencyGraphTransformer = null            // keep all versions; we pick the highest below
def target = new File(project.build.directory)
def base = project.basedir

// ---- 1. collect ----
def pins = [:]
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}"] = it.version }
def mavenOwn = [:]                                 // g:a already resolved by Maven itself
project.artifacts.each { mavenOwn["${it.groupId}:${it.artifactId}"] = it }
def roots = (project.properties['android.deps'] ?: '').trim().split(/\s+/).findAll { it }.collect { c ->
    def p = c.split(':')
    new AetherDependency(new AetherArtifact(p[0], p[1], '', p.length > 3 ? p[3] : 'jar', p[2]), 'compile')
}
def best = [:], isAar = [:] as Map<String, Boolean>, versions = [:].withDefault { [] as Set }
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
def collect = { List<AetherDependency> rootDeps ->
    best = [:]
    def seen = Collections.newSetFromMap(new IdentityHashMap())
    def walk
    walk = { node ->
        node.children.each { c ->
            if (!seen.add(c)) return
            def a = c.artifact
            def key = "${a.groupId}:${a.artifactId}" + (a.classifier ? ":${a.classifier}" : '')
            if (a.extension == 'aar') isAar[key] = true
            def v = pins["${a.groupId}:${a.artifactId}"] ?: a.version
            versions[key] << v
            if (!best[key] || newer(v, best[key].version)) best[key] = a.setVersion(v)
            walk(c)
        }
    }
    walk(sys.collectDependencies(rss, new CollectRequest(rootDeps, [], repos)).root)
}
// Gradle also honours the version constraints a POM publishes in <dependencyManagement>: bump and re-collect
def extra = [:]
for (int round = 0; roots && round < 6; round++) {
    collect(roots + extra.values())
    def bumps = 0
    best.values().collect { sys.readArtifactDescriptor(rss, new ArtifactDescriptorRequest(it, repos, null)).managedDependencies }.flatten().each { m ->
        def ma = m.artifact, k = "${ma.groupId}:${ma.artifactId}", v = ma.version.replaceAll(/[\[\]()]/, '').split(',')[0]
        if (best[k] && !pins[k] && newer(v, best[k].version) && (!extra[k] || newer(v, extra[k].artifact.version))
                && !sys.readArtifactDescriptor(rss, new ArtifactDescriptorRequest(ma, repos, null)).exceptions) {   // Central lacks some AndroidX versions
            extra[k] = new AetherDependency(new AetherArtifact(ma.groupId, ma.artifactId, '', 'jar', v), 'compile'); bumps++
        }
    }
    if (!bumps) break
}
// Kotlin-multiplatform: once g:a-android / g:a-jvm is there, g:a is an old full copy or a class-less root
best.keySet().findAll { best[it + '-android'] || best[it + '-jvm'] }.each { best.remove(it) }
// Maven's own artifacts win (same g:a); a test-scoped one needed by the app is promoted to compile
best.keySet().findAll { mavenOwn[it] }.each { k -> if (mavenOwn[k].scope == 'test') mavenOwn[k].scope = 'compile'; best.remove(k) }

// ---- 2. resolve: highest version first; a missing one (Central lacks some AndroidX versions) falls back
//      to the next version seen in the graph; a POM saying jar where only an .aar exists is retried as aar ----
def files = []
def todo = best.collect { k, a -> [k, versions[k].sort { x, y -> new ComparableVersion(y) <=> new ComparableVersion(x) }] }
while (todo) {
    def reqs = todo.collectMany { k, vs -> def a = best[k]; def exts = isAar[k] ? ['aar', 'jar'] : ['jar', 'aar']
        exts.collect { new ArtifactRequest(new AetherArtifact(a.groupId, a.artifactId, a.classifier, it, vs[0]), repos, k) } }
    def results
    try { results = sys.resolveArtifacts(rss, reqs) } catch (ArtifactResolutionException e) { results = e.results }
    def next = []
    todo.each { k, vs ->
        def ok = results.find { it.request.requestContext == k && it.resolved }
        if (ok) files << ok.artifact
        else if (vs.size() > 1) { log.warn("android.groovy: $k:${vs[0]} not found, trying ${vs[1]}"); next << [k, vs.drop(1)] }
        else log.warn("android.groovy: no jar/aar for $k (pom-only?), skipped")
    }
    todo = next
}

// Debian's aapt (v1) rejects some aapt2-era resource syntax found in AARs: rewrite it in our unpacked copy
def fixRes = { File res ->
    def xmls = []; res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]                               // <macro> (aapt2 only): inline every @macro/ reference
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    xmls.each { f ->
        def t = f.text, o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
                 .replaceAll(/<id name="([^"]+)"\s*(\/>|><\/id>)/, '<item type="id" name="$1"/>')   // <id> tag -> <item type="id">
                 .replaceAll(/(<attr [^>]*?)\s*format="[^"]*"([^>]*name="android:)/, '$1$2')     // no format= on android: attrs
                 .replaceAll(/(<attr name="android:[^"]+")\s*format="[^"]*"/, '$1')
                 .replaceAll(/<dimen name="([^"]+)">([-0-9.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        } else t = t.replace('"@id/', '"@+id/')   // aapt v1 rejects forward references to ids
        for (int i = 0; i < 5 && t.contains('@macro/'); i++) t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
        if (t != o) f.text = t
    }
}
def aarDir = new File(target, 'aar')
def unpacked = []                                  // dirs of unpacked AARs, in graph order
def unpack = { String id, File aar ->
    def dir = new File(aarDir, id)
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                if (e.directory) return
                if (e.name.startsWith('jni/')) { new File(dir, 'HAS_JNI') << e.name + '\n'; return }   // .so: not needed on the JVM
                def f = new File(dir, e.name); f.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { f.bytes = it.bytes }
            }
        }
        if (new File(dir, 'res').isDirectory()) fixRes(new File(dir, 'res'))
        new File(dir, '.done').text = aar.path
    }
    unpacked << dir
    ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort() ?: [])).findAll { it.exists() }
}
def newArtifacts = []
files.each { a ->
    def jars = a.extension == 'aar' ? unpack("${a.groupId}_${a.artifactId}_${a.version}", a.file) : [a.file]
    jars.eachWithIndex { File j, int i ->
        def art = new DefaultArtifact(a.groupId, a.artifactId, VersionRange.createFromVersion(a.version), 'compile', 'jar', i ? "lib$i" : (a.classifier ?: null), jarHandler)
        art.file = j; art.resolved = true
        newArtifacts << art
    }
}
// AARs Maven resolved itself (e.g. Robolectric's androidx.test:monitor): swap in classes.jar in place
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def jars = unpack("${a.groupId}_${a.artifactId}_${a.version}", a.file)
    if (jars) { a.file = jars[0]; a.artifactHandler = jarHandler }
}
def all = new LinkedHashSet(project.artifacts); all.addAll(newArtifacts)
project.resolvedArtifacts = all                    // later mojos filter this set per scope
new File(target, 'android-classpath.txt').text = all.collect { "$it -> $it.file" }.join('\n')
log.info("android.groovy: ${newArtifacts.size()} jars added to the class path, ${unpacked.size()} AARs unpacked")

// ---- 3. resources ----
def aapt = project.properties['aapt.exe'] ?: 'aapt'
// -I platform: a path, or coordinates of an android-all jar (Debian's framework-res.apk is API 29: no android:lStar)
def platform = project.properties['aapt.platform'] ?: '/usr/share/android-framework-res/framework-res.apk'
if (platform.contains(':')) platform = sys.resolveArtifact(rss, new ArtifactRequest(new AetherArtifact(platform), repos, null)).artifact.file.path
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def gen = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def libRes = unpacked.findAll { new File(it, 'res').list()?.length }.unique()
def appPkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
def pkgs = libRes.collect { new groovy.xml.XmlSlurper().parse(new File(it, 'AndroidManifest.xml')).@package.text() }.findAll { it && it != appPkg }.unique() +
           (project.properties['android.extraPackages'] ?: '').split(':').findAll { it }
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path, '-I', platform,
           '-J', gen.path, '-F', apk.path, '-S', new File(base, 'src/main/res').path] +
          libRes.collectMany { ['-S', new File(it, 'res').path] } +
          (pkgs ? ['--extra-packages', pkgs.join(':')] : []) +
          (new File(base, 'src/main/assets').isDirectory() ? ['-A', new File(base, 'src/main/assets').path] : [])
def newest = ([manifest] + (new File(base, 'src/main/res').listFiles() ?: []).collectMany { d -> d.listFiles()?.toList() ?: [] }).collect { it.lastModified() }.max()
def stamp = new File(target, 'aapt.stamp'), key = "${cmd.join(' ')}|$newest"
def rClasses = new File(target, 'r-classes')      // R classes compiled once here, not by every kotlinc/javac run
if (!(stamp.exists() && stamp.text == key && apk.exists() && rClasses.exists())) {
    gen.deleteDir(); gen.mkdirs(); rClasses.deleteDir(); rClasses.mkdirs()
    def p = cmd.execute()
    def out = new StringBuffer(); p.consumeProcessOutput(out, out)
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$out")
    def srcs = []; gen.eachFileRecurse { if (it.name.endsWith('.java')) srcs << it.path }
    if (javax.tools.ToolProvider.systemJavaCompiler.run(null, null, null, *(['--release', '17', '-nowarn', '-d', rClasses.path] + srcs))) throw new RuntimeException('javac of R classes failed')
    stamp.text = key
    log.info("android.groovy: aapt: ${libRes.size()} library res dirs, ${pkgs.size()} extra R packages")
}
def rArt = new DefaultArtifact('local.android', 'r-classes', VersionRange.createFromVersion('0'), 'compile', 'jar', null, jarHandler)
rArt.file = rClasses; rArt.resolved = true
all.add(rArt); project.resolvedArtifacts = all
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_resource_apk=${apk.path}
android_merged_manifest=${manifest.path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=${appPkg}
"""
