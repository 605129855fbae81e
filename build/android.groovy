// Runs in phase generate-sources through gmavenplus-plugin (goal execute, which resolves test scope).
// 1. unpacks every resolved AAR (any depth, any scope) into target/aar/<g>__<a>-<v>/
// 2. points that artifact at its classes.jar with a class-path handler, so kotlinc, javac and
//    surefire see it in its own scope (compile / runtime / test), like a plain jar
// 3. adds jars found in an AAR's libs/ as extra artifacts of the same scope
// 4. runs Debian's aapt over app res + non-test AAR res: R.java for the app package, every
//    package in android.extraPackages and every AAR package; writes target/resources.ap_
// 4b. 'jetifies' the classes of artifacts listed in android.jetify (groupId:artifactId, pre-AndroidX
//    builds): package prefixes android/arch/lifecycle etc. are renamed to their androidx packages
// 5. stands in for kotlin-android-extensions' synthetic views: for each layout named in an
//    `import kotlinx.android.synthetic.main.<layout>[.view].*` of the included Kotlin sources,
//    writes extension properties (Activity, Dialog, androidx Fragment, and View for .view)
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def prop = { String k, String dflt -> project.properties.getProperty(k, dflt) }
def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(base, prop('android.res', 'src/main/res'))
def appAssets = new File(base, prop('android.assets', 'src/main/assets'))
def framework = new File(prop('android.framework', '/usr/share/android-framework-res/framework-res.apk'))
def extraPackages = prop('android.extraPackages', '').split(/[\s,:]+/).findAll { it }

def jetify = prop('android.jetify', '').split(/[\s,]+/).findAll { it } as Set
def JETIFY_PREFIXES = [   // package renames only; enough for libraries built on arch components
    'android/arch/lifecycle/': 'androidx/lifecycle/',
    'android/arch/core/': 'androidx/arch/core/',
    'android/support/annotation/': 'androidx/annotation/',
    // SmartRefreshLayout's kernel (io.github.scwang90) is built on the support library
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
]
def jetifyJar = { File src, File dst ->
    // type names only: SimpleRemapper.map would also receive "owner.name+desc" method keys
    def remapper = new Remapper() {
        @Override String map(String name) {
            def e = JETIFY_PREFIXES.find { name.startsWith(it.key) }
            e ? e.value + name.substring(e.key.length()) : name
        }
    }
    new ZipFile(src).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(dst)).withCloseable { zos ->
            zf.entries().each { e ->
                if (e.directory) return
                def bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
            }
        }
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zf.getInputStream(e).withCloseable { os << it } }
        }
    }
}

// aapt (v1, Android 10 framework) cannot take some things that aapt2-era AARs contain:
//  - folders for API > 29 (they use framework symbols Debian's framework-res lacks): dropped
//  - android:lStar (API 31): in styleables it becomes app attr android_lStar, so that the field
//    R.styleable.X_android_lStar that core's classes read still exists; as an XML attribute it
//    is dropped (colour state lists ignore L*);  <id name=".."/>: rewritten as <item type="id" .../>
//  - <attr format=".." name="android:x"/> inside declare-styleable: format dropped
//  - <macro> (aapt2): every @macro/name is replaced by its value, the definitions removed
//  - <dimen>30%</dimen>: written as <item type="dimen" format="fraction">
//  - forward references @id/x in layouts etc.: written as @+id/x
//  - <staging-public-group>, <overlayable>: removed
def fixResForAapt1 = { File res ->
    res.eachDir { d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) > 29) d.deleteDir()
    }
    def macros = [:]
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
            (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def t2 = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')
                  .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                  .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                  .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
                  .replaceAll(/\s+android:lStar="[^"]*"/, '')
                  .replaceAll(/<dimen name="([^"]+)">([-\d.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                  .replaceAll(/(?s)<macro\b.*?<\/macro>/, '')
                  .replaceAll(/(?s)<(staging-public-group|staging-public-group-final|overlayable)\b.*?<\/\1>/, '')
        for (int i = 0; i < 5 && t2.contains('@macro/'); i++)
            t2 = t2.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
        if (!f.parentFile.name.startsWith('values')) t2 = t2.replaceAll(/"@id\//, '"@+id/')
        if (t2 != t) f.write(t2, 'UTF-8')
    }
}

def all = new LinkedHashSet(project.artifacts)
def extras = []
def aarRes = []
def aarAssets = []
def aarPackages = new LinkedHashSet()
all.each { a ->
    if (a.file != null && a.type == 'jar' && "${a.groupId}:${a.artifactId}".toString() in jetify) {   // plain jar
        def jj = new File(aarRoot, "${a.groupId}__${a.artifactId}-${a.baseVersion}-jetified-v2.jar")
        if (!jj.exists()) { jj.parentFile.mkdirs(); jetifyJar(a.file, jj) }
        a.file = jj
        return
    }
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
    def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        if (new File(dir, 'res').isDirectory()) fixResForAapt1(new File(dir, 'res'))
        stamp.text = a.file.path
    }
    def mf = new File(dir, 'AndroidManifest.xml')
    def pkg = mf.exists() ? ((mf.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }) : null
    def testOnly = a.scope == 'test'
    // an AAR whose R.txt is empty names no resource, so its classes need no R: none is generated
    // (each R is a full copy of the app's ids, ~3.7 MB of source that javac must hold)
    def rTxt = new File(dir, 'R.txt')
    if (pkg && !testOnly && (!rTxt.exists() || rTxt.length() > 0)) aarPackages << pkg
    if (!testOnly && new File(dir, 'res').isDirectory()) aarRes << new File(dir, 'res')
    if (!testOnly && new File(dir, 'assets').isDirectory()) aarAssets << new File(dir, 'assets')
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {   // resource-only AAR: an empty jar keeps the class path valid
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    if ("${a.groupId}:${a.artifactId}".toString() in jetify) {
        def jj = new File(dir, 'classes-jetified-v2.jar')
        if (!jj.exists()) jetifyJar(classes, jj)
        classes = jj
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '__libs__' + j.name.replace('.jar', ''),
                a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extras << x
    }
}
if (extras) {
    all.addAll(extras)
    project.setResolvedArtifacts(all)
}
// for running javac/kotlinc by hand when debugging
new File(target, 'compile-classpath.txt').text = project.compileClasspathElements.join(File.pathSeparator)

// ---- aapt ----
rDir.deleteDir()   // no R of a package that left the list stays behind
rDir.mkdirs()
def assetsDir = new File(target, 'merged-assets')
assetsDir.deleteDir()
(aarAssets + (appAssets.isDirectory() ? [appAssets] : [])).each { src ->   // later wins
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(assetsDir, src.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs(); out.bytes = f.bytes
    }
}
def appPkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
def pkgs = new LinkedHashSet(extraPackages + aarPackages)
pkgs.remove(appPkg)
def cmd = [prop('android.aapt', 'aapt'), 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', framework.path, '-J', rDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]          // first -S wins on clashes
aarRes.each { cmd += ['-S', it.path] }
if (assetsDir.isDirectory()) cmd += ['-A', assetsDir.path]
if (pkgs) cmd += ['--extra-packages', pkgs.join(':')]
log.info("aapt: ${aarRes.size()} AAR res dirs, ${pkgs.size()} extra R packages")
new File(target, 'aapt-command.txt').text = cmd.join('\n') + '\n'
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("aapt failed (${proc.exitValue()}):\n${err}\n${out}")
}
// The code reads ids also as R.ViewIds.x, R.Id.x and R.ProductViewIds.x: each generated R gets
// those nested classes as copies of R.id
rDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name != 'R.java') return
    def t = f.getText('UTF-8')
    def m = t =~ /(?s)public static final class id \{(.*?)\n    \}/
    if (!m.find()) return
    def body = m.group(1)
    def extra = ['ViewIds', 'Id', 'ProductViewIds'].collect { "    public static final class ${it} {${body}\n    }\n" }.join('')
    def i = t.lastIndexOf('}')
    f.write(t.substring(0, i) + extra + t.substring(i), 'UTF-8')
}
project.addCompileSourceRoot(rDir.path)

// ---- kotlinx.android.synthetic stand-in ----
def synDir = new File(target, 'generated-sources/synthetic')
synDir.deleteDir()
def layoutsUsed = new TreeSet()
project.compileSourceRoots.collect { new File(it) }.findAll { it.isDirectory() && it != rDir && it != synDir }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.kt')) return
        (f.getText('UTF-8') =~ /(?m)^\s*import\s+kotlinx\.android\.synthetic\.main\.(\w+)(?:\.view)?\.\*/).each { layoutsUsed << it[1] }
    }
}
if (layoutsUsed) {
    def hasFragment = all.any { it.groupId == 'androidx.fragment' && it.artifactId == 'fragment' }
    def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = true
    def ANDROID = 'http://schemas.android.com/apk/res/android'
    def typeOf = { org.w3c.dom.Element e ->
        def tag = e.tagName
        if (tag == 'view') tag = e.getAttribute('class')
        if (tag in ['include', 'merge', 'fragment', 'requestFocus', 'tag']) return tag == 'include' ? 'android.view.View' : null
        if (tag.contains('.')) return tag
        if (tag in ['View', 'ViewGroup', 'ViewStub', 'TextureView', 'SurfaceView']) return 'android.view.' + tag
        if (tag == 'WebView') return 'android.webkit.WebView'
        return 'android.widget.' + tag
    }
    layoutsUsed.each { layout ->
        def ids = new TreeMap()   // id -> type; one type per id over all layout-* variants
        appRes.listFiles().findAll { it.name ==~ /layout(-.*)?/ }.each { d ->
            def x = new File(d, layout + '.xml')
            if (!x.exists()) return
            def nodes = dbf.newDocumentBuilder().parse(x).getElementsByTagName('*')
            for (int i = 0; i < nodes.length; i++) {
                def e = nodes.item(i)
                def id = e.getAttributeNS(ANDROID, 'id')
                def m = id =~ /^@\+?id\/(\w+)$/
                if (!m.matches()) continue
                def t = typeOf(e)
                if (t == null) continue
                def name = m.group(1)
                ids[name] = (ids.containsKey(name) && ids[name] != t) ? 'android.view.View' : t
            }
        }
        if (ids.isEmpty()) log.warn("synthetic: no ids found for layout '${layout}' in ${appRes}")
        def head = { String pkg -> "@file:Suppress(\"unused\")\n// generated by build/android.groovy from res/layout*/${layout}.xml\npackage ${pkg}\n\nimport ${appPkg}.R\n\n" }
        def sb = new StringBuilder(head("kotlinx.android.synthetic.main.${layout}"))
        def sv = new StringBuilder(head("kotlinx.android.synthetic.main.${layout}.view"))
        ids.each { id, t ->
            sb << "inline val android.app.Activity.${id}: ${t} get() = findViewById<${t}>(R.id.${id})\n"
            sb << "inline val android.app.Dialog.${id}: ${t} get() = findViewById<${t}>(R.id.${id})\n"
            if (hasFragment) sb << "inline val androidx.fragment.app.Fragment.${id}: ${t} get() = view!!.findViewById<${t}>(R.id.${id})\n"
            sv << "inline val android.view.View.${id}: ${t} get() = findViewById<${t}>(R.id.${id})\n"
        }
        def pkgDir = new File(synDir, "kotlinx/android/synthetic/main/${layout}")
        pkgDir.mkdirs()
        new File(pkgDir, "${layout}.kt").write(sb.toString(), 'UTF-8')
        new File(pkgDir, "view/${layout}_view.kt").with { it.parentFile.mkdirs(); it.write(sv.toString(), 'UTF-8') }
    }
    project.addCompileSourceRoot(synDir.path)
    log.info("synthetic: generated stand-ins for ${layoutsUsed.size()} layouts")
}
