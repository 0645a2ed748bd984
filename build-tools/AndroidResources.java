/*
 * Turns the AAR dependencies and the app's res folder into what a build without Gradle needs:
 * class files, an aapt resource package, R classes and a test config. main runs the stages in a
 * fixed order, and each stage reads marker files the earlier ones wrote. explode writes .stamp,
 * jetify writes .jetify, unpackClasses and prepareLibRes key their own stamps on both, and
 * resources hashes the libres stamps. Static fields carry state between stages: the arguments and
 * paths that main sets first, two caches filled on first use, and swapB. writePublicXml sets swapB
 * before swapType is used, and resources later uses it to map aapt's type ids back to the
 * committed numbering.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven-only build, run by exec-maven-plugin through the JDK single-file launcher
 * (generate-sources). Reads the AAR files that maven-dependency-plugin copied to ${build}/aar and ${build}/aar-test:
 * 1. extracts them, jetifies pre-AndroidX ones, unzips classes.jar + libs/*.jar into ${build}/classes
 *    (test AARs into ${build}/test-classes);
 * 2. prepares library res (and a copy of src/main/res) for Debian's aapt v1 (framework-res of API 29);
 * 3. writes values/public.xml from the committed R.java so that aapt keeps its ids;
 * 4. runs aapt (resources.ap_), writes one merged library R plus a thin R per library package (the app's R is the
 *    committed R.java), the manifest with uses-sdk and Robolectric's com/android/tools/test_config.properties.
 * Stamps skip work whose inputs did not change. Arguments: key=value, see pom.xml.
 */
public class AndroidResources {
    /**
     * Passed to aapt as the -I include and dumped once for the list of known android attrs; main
     * stops at once if it is absent.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Part of every libres stamp and of the aapt fingerprint, so changing it forces res
     * preparation and aapt to run again.
     */
    static final String PREP_VERSION = "prep-5";
    /**
     * Filled by main from key=value arguments; the keys read later are basedir, build, package,
     * repo, minSdk, targetSdk, androidAll and aapt.
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Set by main before any other method runs; work (build/android) holds every intermediate
     * output and stamp.
     */
    static Path base, build, work;
    static String pkg;
    /**
     * Null until knownAndroidAttrs() first runs, then the cached set for the rest of the run.
     */
    static Set<String> knownAndroidAttrs;
    /**
     * Null until expandMacros first meets a macro reference, then every macro defined in any
     * exploded AAR.
     */
    static Map<String, String> macros;

    /**
     * key has the form group_artifact-version and names this AAR's directories and stamps; dir is
     * its extraction folder under work/exploded.
     */
    record Aar(String key, String group, String artifact, String version, Path file, boolean test, Path dir) {
        /**
         * Path, size and modification time of the .aar file; a change in any of them makes explode
         * extract again, and the value flows into the later stamps.
         */
        String stamp() throws IOException { return file + " " + Files.size(file) + " " + Files.getLastModifiedTime(file).toMillis(); }
        /**
         * Reads the package attribute of the extracted manifest; null when there is none, and
         * writeRClasses then writes no thin R for it.
         */
        String pkg() throws IOException {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
            return m.find() ? m.group(1) : null;
        }
        /**
         * True only when res exists and has at least one entry, so libraries with an empty res
         * folder get no -S argument.
         */
        boolean hasRes() throws IOException {
            Path res = dir.resolve("res");
            if (!Files.isDirectory(res)) return false;
            try (Stream<Path> s = Files.list(res)) { return s.findAny().isPresent(); }
        }
    }

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '='.
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        base = Path.of(arg.get("basedir"));
        build = Path.of(arg.get("build"));
        work = build.resolve("android");
        pkg = arg.get("package");
        Files.createDirectories(work);
        // fail exits the JVM with status 1, so none of the stages below run without the framework
        // apk.
        if (!Files.exists(Path.of(FRAMEWORK))) fail(FRAMEWORK + " is missing: apt-get install -y android-framework-res");

        List<Aar> aars = new ArrayList<>();
        // Main AARs are listed before test AARs; this list order is also the order in which
        // topoOrder starts its searches.
        listAars(build.resolve("aar"), false, aars);
        listAars(build.resolve("aar-test"), true, aars);
        // The order matters: jetify reads and rewrites the exploded folders, and unpackClasses
        // reads the .stamp and .jetify files the two steps before it write.
        for (Aar a : aars) explode(a);
        jetify(aars);
        for (Aar a : aars) unpackClasses(a);
        List<Aar> resLibs = new ArrayList<>();
        // Test AARs never take part in resources; the dependency order chosen here becomes the
        // order of aapt's -S folders.
        for (Aar a : topoOrder(aars)) if (!a.test() && a.hasRes()) resLibs.add(a);
        for (Aar a : resLibs) prepareLibRes(a);
        resources(aars, resLibs);
        writeTestConfig();
        log("done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- AARs: extract, jetify, unpack classes

    static void listAars(Path dir, boolean test, List<Aar> out) throws IOException {
        // A missing folder simply means no AARs of that kind.
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorting makes the AAR order, and so everything derived from it, independent of how
            // the file system lists files.
            for (Path f : s.filter(p -> p.toString().endsWith(".aar")).sorted().toList()) {
                Path rel = dir.relativize(f); // group/path/artifact/version/artifact-version.aar
                int n = rel.getNameCount();
                // Example: rel x/y/lib/2/lib-2.aar has five names, so version is "2", artifact
                // "lib", group "x.y" and key "x.y_lib-2".
                String version = rel.getName(n - 2).toString(), artifact = rel.getName(n - 3).toString();
                String group = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
                String key = group + "_" + artifact + "-" + version;
                out.add(new Aar(key, group, artifact, version, f, test, work.resolve("exploded").resolve(key)));
            }
        }
    }

    static void explode(Aar a) throws IOException {
        // The stamp is written only after a full unzip, so an interrupted extraction is redone on
        // the next run.
        Path stamp = a.dir().resolve(".stamp");
        if (Files.exists(stamp) && read(stamp).equals(a.stamp())) return;
        // Deleting the folder also removes its .jetify marker, so a re-extracted AAR is checked by
        // jetify again.
        deleteTree(a.dir());
        unzip(a.file(), a.dir(), n -> true);
        Files.writeString(stamp, a.stamp());
    }

    /** Jetifies every AAR whose classes or layouts name android.support classes that no AAR provides. */
    @SuppressWarnings("deprecation") // createProcessor3: the call Jetifier 1.0.0-beta10 documents
    static void jetify(List<Aar> aars) throws Exception {
        // Only AARs without a .jetify marker are examined; the marker is written at the end of
        // each loop pass whatever the outcome.
        List<Aar> unchecked = new ArrayList<>();
        for (Aar a : aars) if (!Files.exists(a.dir().resolve(".jetify"))) unchecked.add(a);
        if (unchecked.isEmpty()) return;
        // Class names in slash form without ".class", taken from the jars of all AARs, checked or
        // not, so a support class that some AAR ships never triggers jetifying.
        Set<String> provided = new HashSet<>();
        for (Aar a : aars) for (Path jar : jars(a)) try (ZipFile z = new ZipFile(jar.toFile())) {
            z.stream().map(ZipEntry::getName).filter(n -> n.endsWith(".class")).forEach(n -> provided.add(n.substring(0, n.length() - 6)));
        }
        // internal finds slash-form names inside class bytes; dotted finds class names as XML
        // files write them.
        Pattern internal = Pattern.compile("android/support/[\\w/$]+"), dotted = Pattern.compile("android\\.support\\.[\\w.$]+");
        Processor processor = null;
        for (Aar a : unchecked) {
            boolean need = false;
            for (Path jar : jars(a)) try (ZipFile z = new ZipFile(jar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    // Once one unprovided name is found, the remaining entries are passed over
                    // without reading them.
                    if (need || !e.getName().endsWith(".class")) continue;
                    // ISO-8859-1 maps each byte to one char, so the ASCII names in the constant
                    // pool can be searched with a regex without decoding errors.
                    String s = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.ISO_8859_1);
                    Matcher m = internal.matcher(s);
                    while (!need && m.find()) need = !provided.contains(m.group());
                }
            }
            Path res = a.dir().resolve("res");
            if (!need && Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
                // Files in values folders are not searched; layouts, drawables and the other XML
                // folders are.
                for (Path f : s.filter(p -> p.toString().endsWith(".xml") && !p.getParent().getFileName().toString().startsWith("values")).toList()) {
                    Matcher m = dotted.matcher(read(f));
                    while (!need && m.find()) need = !provided.contains(m.group().replace('.', '/'));
                }
            }
            if (need) {
                log("jetifying " + a.key());
                // The Jetifier processor is built only when the first AAR needs it and is reused
                // for the rest.
                if (processor == null) processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
                Path out = work.resolve("jetified").resolve(a.key() + ".aar");
                Files.createDirectories(out.getParent());
                Files.deleteIfExists(out);
                // The input is the original .aar file, not the exploded folder, and the result
                // goes to work/jetified.
                processor.transform2(Set.of(new FileMapping(a.file().toFile(), out.toFile())), true, false);
                // The stamp is taken before deleteTree; writing the original AAR's stamp back
                // keeps explode from replacing the jetified content with the original on the next
                // run.
                String stamp = a.stamp();
                deleteTree(a.dir());
                unzip(out, a.dir(), n -> true);
                Files.writeString(a.dir().resolve(".stamp"), stamp);
            }
            // The marker text is part of the unpackClasses and prepareLibRes stamps, so a change
            // between "jetified" and "no" redoes those steps.
            Files.writeString(a.dir().resolve(".jetify"), need ? "jetified" : "no");
        }
    }

    /**
     * classes.jar comes first, then the libs jars in name order; unzip replaces existing files, so
     * a later jar wins where two hold the same path.
     */
    static List<Path> jars(Aar a) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(a.dir().resolve("classes.jar"))) jars.add(a.dir().resolve("classes.jar"));
        Path libs = a.dir().resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        return jars;
    }

    /**
     * Matches R.class and R$x.class in any package (a/b/R$string.class matches, a/b/Rx.class does
     * not), module-info.class, the jar manifest and signature files.
     */
    static final Pattern SKIP_CLASS = Pattern.compile("(^|.*/)R(\\$[^/]*)?\\.class|module-info\\.class|META-INF/MANIFEST\\.MF|META-INF/[^/]+\\.(SF|RSA|DSA)");

    static void unpackClasses(Aar a) throws IOException {
        // All AARs of one kind unpack into one shared class folder; each keeps its own stamp below
        // META-INF/aar-unpacked.
        Path target = build.resolve(a.test() ? "test-classes" : "classes");
        Path stamp = target.resolve("META-INF/aar-unpacked").resolve(a.key());
        // The stamp joins the extraction stamp and the jetify marker, so re-extracting or
        // jetifying unpacks the jars again.
        String want = read(a.dir().resolve(".stamp")) + " " + read(a.dir().resolve(".jetify"));
        if (Files.exists(stamp) && read(stamp).equals(want)) return;
        for (Path jar : jars(a)) unzip(jar, target, n -> !SKIP_CLASS.matcher(n).matches()); // own R classes of old AARs: the generated ones win
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, want);
    }

    /** Each library before the libraries it depends on (Gradle's res merge priority; aapt v1: first -S wins). */
    static List<Aar> topoOrder(List<Aar> aars) throws IOException {
        // Dependencies are matched by group:artifact only, ignoring versions; if the same pair
        // appears twice, the later AAR in the list replaces the earlier.
        Map<String, Aar> byGa = new LinkedHashMap<>();
        for (Aar a : aars) byGa.put(a.group() + ":" + a.artifact(), a);
        Map<Aar, List<Aar>> deps = new HashMap<>();
        // Captures the groupId and artifactId of each dependency block; DOTALL lets a block span
        // lines.
        Pattern dep = Pattern.compile("<dependency>.*?<groupId>\\s*([^<\\s]+)\\s*</groupId>.*?<artifactId>\\s*([^<\\s]+)\\s*</artifactId>.*?</dependency>", Pattern.DOTALL);
        for (Aar a : aars) {
            List<Aar> list = new ArrayList<>();
            // The POM is looked up in the local repository given by arg repo; an AAR without a POM
            // there has no dependency edges.
            Path pom = Path.of(arg.get("repo"), a.group().replace('.', '/'), a.artifact(), a.version(), a.artifact() + "-" + a.version() + ".pom");
            if (Files.exists(pom)) {
                // dependencyManagement blocks are removed first so managed versions do not count
                // as dependencies.
                Matcher m = dep.matcher(read(pom).replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", ""));
                // Dependencies that are not among the AARs, and self references, are ignored.
                while (m.find()) { Aar d = byGa.get(m.group(1) + ":" + m.group(2)); if (d != null && d != a) list.add(d); }
            }
            deps.put(a, list);
        }
        // The depth-first post-order puts dependencies before dependents; reversing it gives the
        // required order, e.g. A depending on B yields post [B, A] and result [A, B].
        List<Aar> post = new ArrayList<>();
        Set<Aar> seen = new HashSet<>();
        for (Aar a : aars) visit(a, deps, seen, post);
        Collections.reverse(post);
        return post;
    }

    static void visit(Aar a, Map<Aar, List<Aar>> deps, Set<Aar> seen, List<Aar> post) {
        // seen stops the recursion on cycles and on libraries reached twice.
        if (!seen.add(a)) return;
        for (Aar d : deps.get(a)) visit(d, deps, seen, post);
        post.add(a);
    }

    // ---------------------------------------------------------------- res preparation for aapt v1

    static void prepareLibRes(Aar a) throws IOException {
        // Output goes to libres/key, and the stamp sits next to it as key.stamp.
        Path out = work.resolve("libres").resolve(a.key()), stamp = work.resolve("libres").resolve(a.key() + ".stamp");
        String want = read(a.dir().resolve(".stamp")) + " " + read(a.dir().resolve(".jetify")) + " " + PREP_VERSION;
        if (Files.exists(stamp) && read(stamp).equals(want)) return;
        deleteTree(out);
        List<String> removed = prepareRes(a.dir().resolve("res"), out);
        // One "Styleable attr" line per removed attr; restoreRemovedStyleableAttrs later reads all
        // .removed files in libres.
        Files.write(work.resolve("libres").resolve(a.key() + ".removed"), removed);
        Files.writeString(stamp, want);
    }

    /** Copies a res folder with the rewrites aapt v1 needs; returns the removed styleable attrs ("Styleable attr"). */
    static List<String> prepareRes(Path in, Path out) throws IOException {
        List<String> removed = new ArrayList<>();
        // A missing input folder yields an empty output folder and no removals.
        if (!Files.isDirectory(in)) { Files.createDirectories(out); return removed; }
        List<Path> files;
        try (Stream<Path> s = Files.walk(in)) { files = s.filter(Files::isRegularFile).sorted().toList(); }
        // First pass: names of percent dimens in any values file, so the second pass can rewrite
        // references to them from every file.
        Set<String> fractions = new HashSet<>(); // % dimens become fractions, and so do their references
        for (Path f : files) if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
            Matcher m = PERCENT_DIMEN.matcher(read(f));
            while (m.find()) fractions.add(m.group(1));
        }
        for (Path f : files) {
            Path rel = in.relativize(f);
            // Only files exactly one level below res (folder/file) are copied; anything deeper or
            // at the top is dropped.
            if (rel.getNameCount() != 2) continue;
            String dir = rel.getName(0).toString();
            Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir);
            // Example: values-v31 is skipped, while drawable-v21 and folders without a -v suffix
            // are kept.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue; // aapt v1 knows API 29 at most
            Path o = out.resolve(rel);
            Files.createDirectories(o.getParent());
            // Non-XML files such as images are copied byte for byte.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = read(f);
            if (x.contains("@macro/")) x = expandMacros(x);
            // With dimen half defined as 50%, "@dimen/half" becomes "@fraction/half", matching the
            // fraction item rewriteValues makes of it.
            if (!fractions.isEmpty()) x = Pattern.compile("@dimen/([\\w.]+)").matcher(x).replaceAll(m -> (fractions.contains(m.group(1)) ? "@fraction/" : "@dimen/") + m.group(1));
            if (dir.startsWith("values")) x = rewriteValues(x, removed);
            // Runs on every XML file, values included, after the other rewrites.
            x = dropUnknownAndroidXmlAttrs(x);
            // In layouts each @id reference becomes @+id, so each id a layout references is also
            // declared there.
            if (dir.startsWith("layout")) x = x.replaceAll("\"@id/", "\"@+id/");
            Files.writeString(o, x);
        }
        return removed;
    }

    /**
     * Matches e.g. <dimen name="half">50%</dimen> or a value like -10.5%p; group 1 is the name,
     * group 2 the value.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");

    static String rewriteValues(String x, List<String> removed) {
        // Macro definitions are removed; expandMacros has already replaced their uses.
        x = x.replaceAll("<macro\\s+name=\"[^\"]*\"\\s*>[^<]*</macro>", "");
        // Both <id name="x"/> and <id name="x">…</id> become <item type="id" name="x"/>.
        x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>[^<]*</id>)", "<item type=\"id\" name=\"$1\"/>");
        x = PERCENT_DIMEN.matcher(x).replaceAll("<item name=\"$1\" type=\"fraction\">$2</item>");
        // Style items for android attrs the framework lacks are deleted together with their
        // leading indentation.
        Matcher item = Pattern.compile("[ \\t]*<item name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL).matcher(x);
        x = item.replaceAll(m -> knownAndroidAttrs().contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        Matcher ds = Pattern.compile("(<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(x);
        // Each declare-styleable body is rewritten on its own, so seen and styleable belong to one
        // styleable at a time.
        return ds.replaceAll(m -> {
            String styleable = m.group(2);
            Set<String> seen = new HashSet<>();
            Matcher at = Pattern.compile("[ \\t]*<attr\\b([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL).matcher(m.group(3));
            String body = at.replaceAll(a -> {
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(a.group(1));
                // An attr with no name, or a name already seen in this styleable, is removed.
                if (!n.find() || !seen.add(n.group(1))) return "";
                String name = n.group(1);
                if (!name.startsWith("android:")) return Matcher.quoteReplacement(a.group());
                // Unknown android attrs are dropped from the styleable and recorded as "Styleable
                // attr".
                if (!knownAndroidAttrs().contains(name.substring(8))) { removed.add(styleable + " " + name.substring(8)); return ""; }
                // Known android attrs become a bare reference without format or body;
                // quoteReplacement keeps any $ or \ in the text literal for replaceAll.
                return Matcher.quoteReplacement("        <attr name=\"" + name + "\"/>");
            });
            return Matcher.quoteReplacement(m.group(1) + body + m.group(4));
        });
    }

    static String dropUnknownAndroidXmlAttrs(String x) {
        // The whitespace before the attribute is kept, so ' android:lStar="x"' shrinks to ' ' when
        // lStar is unknown; known attributes stay verbatim.
        return Pattern.compile("(\\s)android:(\\w+)\\s*=\\s*\"[^\"]*\"").matcher(x) // keeps the lines where they were
            .replaceAll(m -> knownAndroidAttrs().contains(m.group(2)) ? Matcher.quoteReplacement(m.group()) : m.group(1));
    }

    static String expandMacros(String x) throws IOException {
        // Built once per run from the values XML of all exploded AARs, test AARs included; a later
        // definition of the same name replaces an earlier one.
        if (macros == null) {
            macros = new HashMap<>();
            Pattern p = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
            try (Stream<Path> s = Files.walk(work.resolve("exploded"))) {
                for (Path f : s.filter(q -> q.toString().endsWith(".xml") && q.getParent().getFileName().toString().startsWith("values")).toList()) {
                    String t = read(f);
                    if (!t.contains("<macro")) continue;
                    Matcher m = p.matcher(t);
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        // Up to five rounds, so macros that refer to other macros resolve; unknown names stay as
        // they are and keep the loop going until the limit.
        for (int i = 0; i < 5 && x.contains("@macro/"); i++)
            x = Pattern.compile("@macro/([\\w.]+)").matcher(x).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        return x;
    }

    /** android attrs that framework-res (API 29) defines, read once with aapt dump. */
    static Set<String> knownAndroidAttrs() {
        if (knownAndroidAttrs != null) return knownAndroidAttrs;
        try {
            // The cache file lives in work and survives between runs, so aapt dump runs only once
            // per work folder.
            Path cache = work.resolve("framework-attrs.txt");
            if (!Files.exists(cache)) {
                String dump = run(List.of(aapt(), "dump", "resources", FRAMEWORK), null, Map.of());
                Set<String> names = new TreeSet<>();
                // Collects each name that appears as android:attr/<name>: in the dump.
                Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(dump);
                while (m.find()) names.add(m.group(1));
                // Fewer than 1000 names is taken as a failed dump rather than written to the
                // cache.
                if (names.size() < 1000) fail("could not read attrs of " + FRAMEWORK);
                Files.write(cache, names);
            }
            return knownAndroidAttrs = new HashSet<>(Files.readAllLines(cache));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    // ---------------------------------------------------------------- app res, public.xml, aapt, R classes

    static void resources(List<Aar> aars, List<Aar> resLibs) throws Exception {
        Path res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appR = base.resolve("src/main/java").resolve(pkg.replace('.', '/')).resolve("R.java");
        Path gen = build.resolve("generated-sources/aapt"), apk = work.resolve("resources.ap_");
        if (!Files.exists(manifest)) fail(manifest + " is missing");
        // fingerprint of every input
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path p : List.of(res, assets, manifest, appR, base.resolve("build-tools/AndroidResources.java"))) fingerprint(p, md);
        md.update(String.join(",", arg.get("minSdk"), arg.get("targetSdk"), arg.get("androidAll"), PREP_VERSION).getBytes());
        for (Aar a : resLibs) md.update(read(work.resolve("libres").resolve(a.key() + ".stamp")).getBytes());
        for (Aar a : aars) if (!a.test()) md.update(a.key().getBytes());
        String fp = HexFormat.of().formatHex(md.digest());
        Path fpFile = work.resolve("aapt.fingerprint");
        // Skips aapt only when the fingerprint matches and both the resource package and the
        // generated sources exist.
        if (Files.exists(fpFile) && read(fpFile).equals(fp) && Files.exists(apk) && Files.isDirectory(gen)) { log("resources up to date"); return; }
        // Removed before any work and written again only at the very end, so a failed run never
        // leaves a matching fingerprint.
        Files.deleteIfExists(fpFile);

        // manifest with package and uses-sdk
        String m = read(manifest).replace("${applicationId}", pkg);
        // A manifest without a package attribute gets the app's package inserted into its manifest
        // tag.
        if (!m.matches("(?s).*<manifest\\b[^>]*\\bpackage=.*")) m = m.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"");
        if (!m.contains("<uses-sdk"))
            m = m.replaceFirst("(<manifest\\b[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"" + arg.get("minSdk") + "\" android:targetSdkVersion=\"" + arg.get("targetSdk") + "\"/>");
        Path outManifest = work.resolve("AndroidManifest.xml");
        Files.writeString(outManifest, dropUnknownAndroidXmlAttrs(m)); // e.g. dataExtractionRules (API 31)

        // app res copy with public.xml pinning the committed R.java's ids
        Path appRes = work.resolve("appres");
        // The app res copy is rebuilt on every run that gets here, because writePublicXml adds
        // public.xml to it.
        deleteTree(appRes);
        prepareRes(res, appRes);
        // The app folder comes first, then the libraries in dependency order.
        List<Path> resDirs = new ArrayList<>(List.of(appRes));
        for (Aar a : resLibs) resDirs.add(work.resolve("libres").resolve(a.key()));
        // Besides writing public.xml, this sets swapB, which swapType relies on below.
        Map<String, Map<String, Integer>> pinned = writePublicXml(appR, appRes, resDirs);

        // aapt
        Path rgen = work.resolve("r-gen");
        deleteTree(rgen);
        Files.createDirectories(rgen);
        List<String> cmd = new ArrayList<>(List.of(aapt(), "package", "-f", "-m", "--auto-add-overlay", "-M", outManifest.toString(), "-I", FRAMEWORK));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rgen.toString(), "-F", apk.toString()));
        // The exact command is kept in aapt.cmd next to the log.
        Files.writeString(work.resolve("aapt.cmd"), String.join(" ", cmd) + "\n");
        long t = System.currentTimeMillis();
        // The map rewrites paths in aapt's messages so they name src/main/res and the real
        // manifest instead of the work copies.
        String out = run(cmd, work.resolve("aapt.log"), Map.of(appRes + "/", res + "/", outManifest.toString(), manifest + " (as " + outManifest + ")"));
        log("aapt: " + (System.currentTimeMillis() - t) + " ms" + (out.isBlank() ? "" : ", messages in " + work.resolve("aapt.log")));

        // check that aapt kept every pinned id, then write the library R classes
        if (swapB != 1) swapTypes(apk);
        // Maps aapt's ids back to the committed numbering; with swapB 4, 0x7f010000 becomes
        // 0x7f040000 and the reverse.
        String full = Pattern.compile("0x7f([0-9a-f]{6})").matcher(read(rgen.resolve(pkg.replace('.', '/')).resolve("R.java")))
            .replaceAll(x -> "0x" + Integer.toHexString(swapType(0x7f000000 | Integer.parseInt(x.group(1), 16))));
        Map<String, Map<String, Integer>> got = parseR(full);
        List<String> wrong = new ArrayList<>();
        // Each pinned field must come back from aapt with exactly the committed id, compared after
        // the swap back.
        pinned.forEach((type, fields) -> fields.forEach((name, id) -> {
            Integer g = got.getOrDefault(type, Map.of()).get(name);
            if (!id.equals(g)) wrong.add(type + "/" + name + " 0x" + Integer.toHexString(id) + " -> " + (g == null ? "none" : "0x" + Integer.toHexString(g)));
        }));
        if (!wrong.isEmpty()) fail("aapt did not honour public.xml: " + wrong);
        // The generated-sources folder is emptied first so classes of packages no longer present
        // do not remain.
        deleteTree(gen);
        writeRClasses(full, got, aars, gen);
        Files.writeString(fpFile, fp);
    }

    /**
     * Finds each nested class header in R source, with or without final.
     */
    static final Pattern R_CLASS = Pattern.compile("static (?:final )?class (\\w+)");
    /**
     * Matches int fields in hex or decimal; int[] styleable arrays do not match.
     */
    static final Pattern R_INT = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");

    static Map<String, Map<String, Integer>> parseR(String java) {
        Map<String, Map<String, Integer>> r = new TreeMap<>();
        Matcher c = R_CLASS.matcher(java);
        List<int[]> at = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Records where each nested class header ends; its fields are the ints up to the next
        // header, which assumes nested classes do not contain other classes.
        while (c.find()) { at.add(new int[]{c.end()}); names.add(c.group(1)); }
        for (int i = 0; i < names.size(); i++) {
            // styleable is skipped because its int fields are array indices, not resource ids.
            if (names.get(i).equals("styleable")) continue;
            Map<String, Integer> fields = r.computeIfAbsent(names.get(i), k -> new LinkedHashMap<>());
            Matcher f = R_INT.matcher(java.substring(at.get(i)[0], i + 1 < names.size() ? at.get(i + 1)[0] : java.length()));
            while (f.find()) fields.put(f.group(1), Integer.decode(f.group(2)));
        }
        return r;
    }

    /** Writes values/public.xml for the committed R's fields that some res defines; returns what it pinned. */
    static Map<String, Map<String, Integer>> writePublicXml(Path appR, Path appRes, List<Path> resDirs) throws IOException {
        Map<String, Map<String, Integer>> committed = parseR(read(appR));
        // The first attr field's id decides swapB; e.g. 0x7f040000 gives type byte 0x04.
        Integer attr = committed.getOrDefault("attr", Map.of()).values().stream().findFirst().orElse(null);
        swapB = attr == null ? 1 : attr >>> 16 & 0xff; // aapt v1 wants attr as type 1: see swapTypes
        Map<String, Map<String, String>> defined = new HashMap<>(); // type -> mangled name -> name
        Set<String> appValueIds = new HashSet<>();
        // Only the app's own folder records which ids its values files already declare.
        for (Path d : resDirs) indexRes(d, defined, d == appRes ? appValueIds : null);
        Map<String, Map<String, Integer>> pinned = new TreeMap<>();
        Map<Integer, String> byId = new HashMap<>();
        Map<String, Integer> typeByte = new HashMap<>();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from the committed R.java -->\n<resources>\n");
        List<String> skipped = new ArrayList<>();
        for (var type : committed.entrySet()) for (var f : type.getValue().entrySet()) {
            String t = type.getKey(), field = f.getKey();
            int id = f.getValue();
            // Two fields sharing one id stop the build.
            String other = byId.put(id, t + "/" + field);
            if (other != null) fail("R.java: " + other + " and " + t + "/" + field + " share id 0x" + Integer.toHexString(id));
            // typeByte keeps the top 16 bits (0x7fXX) of the first field of each type; a field of
            // the same type with different bits stops the build.
            Integer tb = typeByte.putIfAbsent(t, id >>> 16);
            if (tb != null && tb != id >>> 16) fail("R.java: " + t + "/" + field + " has type byte 0x" + Integer.toHexString(id >>> 16 & 0xff) + ", others of its type 0x" + Integer.toHexString(tb & 0xff));
            String name = defined.getOrDefault(t, Map.of()).get(field);
            // An id field without a defining resource is still pinned under its field name, and
            // the item declared below defines it.
            if (name == null && t.equals("id")) name = field;
            if (name == null) { skipped.add(t + "/" + field); continue; }
            // The id item is added only when the app's values do not already declare it, so it is
            // not defined twice.
            if (t.equals("id") && !appValueIds.contains(name)) xml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
            // The id written to public.xml uses aapt v1's type numbering, while pinned keeps the
            // committed one for the later check.
            xml.append("    <public type=\"").append(t).append("\" name=\"").append(name).append("\" id=\"0x").append(Integer.toHexString(swapType(id))).append("\"/>\n");
            pinned.computeIfAbsent(t, k -> new TreeMap<>()).put(field, id);
        }
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/public.xml"), xml.append("</resources>\n"));
        // The skipped list is written on every run, empty or not; the log line shows at most 40
        // names.
        Files.write(work.resolve("public-skipped.txt"), skipped);
        if (!skipped.isEmpty()) log(skipped.size() + " R.java fields have no resource yet (not pinned; list in " + work.resolve("public-skipped.txt") + "): "
            + String.join(" ", skipped.subList(0, Math.min(skipped.size(), 40))) + (skipped.size() > 40 ? " ..." : ""));
        return pinned;
    }

    /**
     * The lookahead requires a whole element name, so <string-array fails for string and then
     * matches string-array.
     */
    static final Pattern VALUE_EL = Pattern.compile("<(string|color|dimen|bool|integer|style|array|string-array|integer-array|plurals|drawable|fraction|attr|item|enum|flag)(?=[\\s/>])([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\""), TYPE = Pattern.compile("\\btype=\"([^\"]+)\""), NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /** Resource names per type that a res folder defines (keyed by their R field name). */
    static void indexRes(Path dir, Map<String, Map<String, String>> defined, Set<String> valueIds) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            // The type is the folder name before its first '-', so drawable-hdpi gives drawable
            // and values-v21 gives values.
            String folder = f.getParent().getFileName().toString(), type = folder.split("-")[0], file = f.getFileName().toString();
            if (file.equals("public.xml")) continue;
            if (!type.equals("values")) {
                // File resources are named up to the first dot, e.g. ic_x.9.png gives ic_x.
                define(defined, type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                if (file.endsWith(".xml")) { Matcher m = NEW_ID.matcher(read(f)); while (m.find()) define(defined, "id", m.group(1)); }
                continue;
            }
            // Comments are removed so commented-out elements are not indexed.
            String x = read(f).replaceAll("(?s)<!--.*?-->", "");
            Matcher m = VALUE_EL.matcher(x);
            while (m.find()) {
                Matcher n = NAME.matcher(m.group(2));
                if (!n.find()) continue;
                String el = m.group(1), name = n.group(1), t;
                // An item without a type attribute defines nothing; string-array, integer-array
                // and array all map to array, and enum and flag values define ids.
                if (el.equals("item")) { Matcher ty = TYPE.matcher(m.group(2)); if (!ty.find()) continue; t = ty.group(1); }
                else if (el.endsWith("array")) t = "array";
                else if (el.equals("enum") || el.equals("flag")) t = "id";
                else t = el;
                // Entries named android:… belong to the framework and are not recorded.
                if (name.startsWith("android:")) continue;
                define(defined, t, name);
                if (valueIds != null && el.equals("item") && t.equals("id")) valueIds.add(name);
            }
            Matcher ids = NEW_ID.matcher(x);
            while (ids.find()) define(defined, "id", ids.group(1));
        }
    }

    static void define(Map<String, Map<String, String>> defined, String type, String name) {
        // The key is the R field name, e.g. Theme.App gives Theme_App; putIfAbsent keeps the
        // spelling of the first folder seen, which is the app's.
        defined.computeIfAbsent(type, k -> new HashMap<>()).putIfAbsent(name.replaceAll("[.:-]", "_"), name);
    }

    /** One merged R (all resources; the committed app R is not replaced) and for every library package a thin R extending it. */
    static void writeRClasses(String full, Map<String, Map<String, Integer>> ids, List<Aar> aars, Path gen) throws Exception {
        String merged = pkg + ".libres";
        // Comments and blank lines are stripped, the package becomes pkg.libres, and final is
        // removed from the nested classes so the thin R classes can extend them.
        String r = full.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("(?m)^\\s*//.*\\n", "").replaceAll("(?m)^\\s*\\n", "")
            .replaceFirst("package [\\w.]+;", "package " + merged + ";")
            .replace("public static final class ", "public static class ");
        // Styleable arrays are patched before writing, using aapt's attr ids to check index
        // fields.
        r = restoreRemovedStyleableAttrs(r, ids.getOrDefault("attr", Map.of()));
        Path mergedFile = gen.resolve(merged.replace('.', '/')).resolve("R.java");
        Files.createDirectories(mergedFile.getParent());
        Files.writeString(mergedFile, r);
        List<String> nested = new ArrayList<>();
        // Collected after the replace above, so every nested class of the merged R is found.
        Matcher c = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (c.find()) nested.add(c.group(1));
        Set<String> pkgs = new TreeSet<>();
        // Non-test library packages only, without the app's own package; the TreeSet drops
        // duplicates and sorts them.
        for (Aar a : aars) { String p = a.test() ? null : a.pkg(); if (p != null && !p.equals(pkg)) pkgs.add(p); }
        for (String p : pkgs) {
            StringBuilder s = new StringBuilder("package " + p + ";\n\n/** Generated: this library's R, all resources of the app's table through " + merged + ".R. */\npublic final class R {\n");
            // Each nested class extends its merged counterpart, so lib.R.string.x resolves to the
            // inherited pkg.libres.R.string.x.
            for (String n : nested) s.append("    public static final class ").append(n).append(" extends ").append(merged).append(".R.").append(n).append(" {}\n");
            Path f = gen.resolve(p.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, s.append("}\n"));
        }
        log("R: " + merged + ".R and " + pkgs.size() + " library packages");
    }

    /**
     * android attrs unknown to API 29 were dropped from declare-styleables for aapt; libraries read them on newer APIs
     * (androidx.core's ColorStateListItem_android_lStar on 31+), so they go back into the arrays with their real ids.
     */
    static String restoreRemovedStyleableAttrs(String r, Map<String, Integer> attrIds) throws Exception {
        Map<String, Set<String>> removed = new TreeMap<>();
        Path libres = work.resolve("libres");
        List<Path> lists = new ArrayList<>();
        if (Files.isDirectory(libres)) try (Stream<Path> s = Files.list(libres)) { s.filter(p -> p.toString().endsWith(".removed")).forEach(lists::add); }
        // Every .removed file in libres is read; each line holds a styleable and an attr name
        // separated by a space.
        for (Path f : lists) for (String l : Files.readAllLines(f)) if (!l.isBlank()) removed.computeIfAbsent(l.split(" ")[0], k -> new TreeSet<>()).add(l.split(" ")[1]);
        if (removed.isEmpty()) return r;
        Class<?> androidAttr;
        // A null parent loader means android.R$attr is taken only from the androidAll jar, not
        // from the build's own classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Path.of(arg.get("androidAll")).toUri().toURL()}, null)) {
            androidAttr = Class.forName("android.R$attr", true, cl);
        }
        for (var e : removed.entrySet()) {
            // The styleable name is mangled like an R field name before its array is searched for.
            String st = e.getKey().replaceAll("[.:-]", "_");
            Matcher arr = Pattern.compile("public static final int\\[\\] " + st + " = \\{([^}]*)\\};").matcher(r);
            // A styleable that aapt's R does not have is left alone.
            if (!arr.find()) continue;
            List<Integer> old = new ArrayList<>();
            for (String v : arr.group(1).split(",")) if (!v.isBlank()) old.add(Integer.decode(v.trim()));
            List<Integer> now = new ArrayList<>(old);
            Map<String, Integer> extra = new TreeMap<>();
            for (String a : e.getValue()) {
                // Attrs that the jar's android.R$attr also lacks are quietly left out.
                try { int id = androidAttr.getField(a).getInt(null); now.add(id); extra.put(a, id); } catch (NoSuchFieldException ignored) { }
            }
            // The array stays sorted and every index is recomputed; e.g. adding 0x01010500 to
            // {0x010100d4, 0x7f040010} moves 0x7f040010's index from 1 to 2.
            Collections.sort(now);
            String newArr = "public static final int[] " + st + " = {" + now.stream().map(i -> "0x" + Integer.toHexString(i)).collect(Collectors.joining(", ")) + "};";
            StringBuilder sb = new StringBuilder();
            // Finds the existing index fields whose names start with this styleable's name and an
            // underscore.
            Matcher idx = Pattern.compile("public static final int " + st + "_(\\w+)\\s*=\\s*(\\d+);").matcher(r);
            int last = 0;
            while (idx.find()) {
                String attr = idx.group(1);
                int i = Integer.parseInt(idx.group(2));
                // android_ fields get their id from android.R$attr; other fields from aapt's attr
                // ids by field name.
                Integer id = attr.startsWith("android_") ? androidId(androidAttr, attr.substring(8)) : attrIds.get(attr);
                if (id == null || i >= old.size() || old.get(i).intValue() != id) continue; // another styleable's field
                // Rewrites the index field with the id's position in the new sorted array.
                sb.append(r, last, idx.start()).append("public static final int ").append(st).append('_').append(attr).append(" = ").append(now.indexOf(id)).append(';');
                last = idx.end();
            }
            r = sb.append(r.substring(last)).toString();
            StringBuilder add = new StringBuilder(newArr);
            // Index fields for the restored attrs are added right after the new array.
            extra.forEach((a, id) -> add.append("\n        public static final int ").append(st).append("_android_").append(a).append(" = ").append(now.indexOf(id)).append(';'));
            r = r.replace(arr.group(), add.toString());
        }
        return r;
    }

    static Integer androidId(Class<?> androidAttr, String name) {
        // Null when the class has no field of that name.
        try { return androidAttr.getField(name).getInt(null); } catch (ReflectiveOperationException e) { return null; }
    }

    // ---------------------------------------------------------------- type ids: aapt v1 must put attr first

    /**
     * aapt v1 aborts unless attr is the package's type 1 ("First type is not attr!"), while the committed R.java (aapt2)
     * has anim at 0x7f01 and attr at 0x7f04. So public.xml pins attr at type 1 and the committed type-1 resources at
     * attr's type, and afterwards the two type ids are swapped in resources.arsc, in every compiled XML and in aapt's R.
     */
    static int swapB = 1;

    static int swapType(int id) {
        // Ids outside package 0x7f, such as framework ones, pass unchanged.
        if (swapB == 1 || id >>> 24 != 0x7f) return id;
        int t = id >>> 16 & 0xff;
        // Types 1 and swapB trade places and all others stay, so applying it twice gives the
        // original id back.
        return t == 1 ? id & 0xff00ffff | swapB << 16 : t == swapB ? id & 0xff00ffff | 1 << 16 : id;
    }

    static void swapTypes(Path apk) throws IOException {
        // The whole package is copied to a temporary zip with patched entries, then moved over the
        // original.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapInTable(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapInXml(b);
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before writing a STORED
                // entry; for deflated entries it computes them itself.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapValue(java.nio.ByteBuffer b, int value) { // Res_value: size u16, res0 u8, dataType u8, data u32
        // Only reference, attribute and their dynamic forms (data types 1, 2, 7, 8) carry a
        // resource id in data.
        int type = b.get(value + 3);
        if (type == 1 || type == 2 || type == 7 || type == 8) swapAt(b, value + 4);
    }

    static void swapAt(java.nio.ByteBuffer b, int at) { b.putInt(at, swapType(b.getInt(at))); }

    static void swapInTable(java.nio.ByteBuffer b) {
        // Chunks start after the table header, whose size is at offset 2; each chunk's total size
        // is at offset 4.
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
            if (b.getShort(c) != 0x0200) continue; // package
            // The package chunk keeps the offset of its type-name string pool at offset 268.
            int pkgEnd = c + b.getInt(c + 4), types = c + b.getInt(c + 268);
            // The pool's string offsets follow its header; a is type 1's name and z is type
            // swapB's.
            int offsets = types + b.getShort(types + 2), a = b.getInt(offsets), z = b.getInt(offsets + 4 * (swapB - 1));
            // Swapping the two offsets swaps the type names so they follow the swapped ids.
            b.putInt(offsets, z); // type names: index = type id - 1
            b.putInt(offsets + 4 * (swapB - 1), a);
            for (int t = c + b.getShort(c + 2); t < pkgEnd; t += b.getInt(t + 4)) {
                int kind = b.getShort(t);
                // Only type chunks (0x0201) and type spec chunks (0x0202) carry a type id, in the
                // byte at offset 8.
                if (kind != 0x0201 && kind != 0x0202) continue;
                int id = b.get(t + 8) & 0xff;
                b.put(t + 8, (byte) (id == 1 ? swapB : id == swapB ? 1 : id));
                // Type spec chunks hold only flags, so nothing more is patched there.
                if (kind != 0x0201) continue;
                // Entry count at offset 12, start of entry data at offset 16, and the entry offset
                // table right after the chunk header.
                int count = b.getInt(t + 12), entries = t + b.getInt(t + 16), offs = t + b.getShort(t + 2);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offs + 4 * i);
                    // -1 marks an entry that has no value in this configuration.
                    if (off == -1) continue;
                    int e = entries + off, size = b.getShort(e + 0) & 0xffff;
                    // Without the complex flag the entry's single value follows its header
                    // directly.
                    if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
                    // A complex entry has its parent reference at offset 8 and map count at 12;
                    // each 12-byte map item is an attr id followed by a value.
                    swapAt(b, e + 8); // parent
                    for (int m = 0, n = b.getInt(e + 12); m < n; m++) { swapAt(b, e + size + 12 * m); swapValue(b, e + size + 12 * m + 4); }
                }
            }
        }
    }

    static void swapInXml(java.nio.ByteBuffer b) {
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
            int kind = b.getShort(c);
            // The resource map is a plain array of attr ids, one every four bytes after the
            // header.
            if (kind == 0x0180) for (int i = c + b.getShort(c + 2); i < c + b.getInt(c + 4); i += 4) swapAt(b, i); // resource map
            else if (kind == 0x0102) { // start element
                // The attribute extension gives attribute start at offset 8, attribute size at 10
                // and count at 12; each attribute's typed value sits 12 bytes into it.
                int ext = c + b.getShort(c + 2), start = ext + (b.getShort(ext + 8) & 0xffff), size = b.getShort(ext + 10) & 0xffff;
                for (int i = 0, n = b.getShort(ext + 12) & 0xffff; i < n; i++) swapValue(b, start + size * i + 12);
            } else if (kind == 0x0104) swapValue(b, c + b.getShort(c + 2) + 4); // CDATA
        }
    }

    static void writeTestConfig() throws IOException {
        // Written on every run, also when resources are up to date, into test-classes so it is on
        // the test classpath.
        Path f = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", work.resolve("AndroidManifest.xml").toString());
        p.setProperty("android_resource_apk", work.resolve("resources.ap_").toString());
        p.setProperty("android_custom_package", pkg);
        try (Writer w = Files.newBufferedWriter(f)) { p.store(w, "written by build-tools/AndroidResources.java for Robolectric"); }
    }

    // ---------------------------------------------------------------- helpers

    static String aapt() { return arg.getOrDefault("aapt", "aapt"); }

    static String run(List<String> cmd, Path logFile, Map<String, String> paths) throws IOException {
        Process p;
        // Output and errors are merged into one stream, read below.
        try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start(); }
        catch (IOException e) { fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install -y aapt"); return null; }
        // All output is read before waitFor, so the process cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        for (var e : paths.entrySet()) out = out.replace(e.getKey(), e.getValue()); // name the source files
        int rc;
        try { rc = p.waitFor(); } catch (InterruptedException e) { throw new IOException(e); }
        if (logFile != null) Files.writeString(logFile, out);
        // On a non-zero exit the build stops showing at most the first 60 lines of output.
        if (rc != 0) fail(cmd.get(0) + " " + cmd.get(1) + " failed (exit " + rc + "):\n" + out.lines().limit(60).collect(Collectors.joining("\n")));
        return out;
    }

    static void fingerprint(Path p, MessageDigest md) throws IOException {
        // Missing paths add nothing; folders add their path with "d", files their path, size and
        // modification time.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted().toList())
                md.update((f + " " + (Files.isRegularFile(f) ? Files.size(f) + " " + Files.getLastModifiedTime(f).toMillis() : "d") + "\n").getBytes());
        }
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Entries whose names contain ".." are not extracted, and neither are ones the
                // predicate rejects.
                if (e.isDirectory() || n.contains("..") || !keep.test(n)) continue;
                Path o = dest.resolve(n);
                Files.createDirectories(o.getParent());
                // Service files already present are merged rather than overwritten; new content is
                // appended only if not already contained.
                if (n.startsWith("META-INF/services/") && Files.exists(o)) {
                    String add = new String(in.readAllBytes(), StandardCharsets.UTF_8), had = read(o);
                    if (!had.contains(add)) Files.writeString(o, had + "\n" + add);
                } else Files.copy(in, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order deletes each folder's contents before the folder itself.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f); }
    }

    static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

    static void log(String s) { System.out.println("[android] " + s); }

    /**
     * System.exit ends the whole process, so code after a fail call never runs.
     */
    static void fail(String s) { System.err.println("[android] ERROR: " + s); System.exit(1); }
}
