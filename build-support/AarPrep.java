/*
 * Turns a list of Android library archives into what a plain JVM build can use: class files merged
 * into the main or test output, one resource tree per library rewritten for the older aapt,
 * generated and compiled R classes, and a properties file for Robolectric. main runs every step
 * once, in a fixed order that later steps depend on. Macros from every main library are gathered
 * before any resource dir is filtered, so one library can use another's macro. aapt must finish
 * before R.java is patched, and the patch must come before javac. Shared state is the running
 * index i, the macros map and the packages set.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin (java single-file source launch, JDK 11+).
 * Usage: java AarPrep.java <basedir> <buildDir> <appPackage> <framework-res.apk> [appRPackages]
 *   appRPackages: colon-separated extra packages that get the app's R (the project's own R imports)
 *
 * Inputs (written earlier in generate-sources by maven-dependency-plugin:build-classpath):
 *   target/aar/main-aars.txt  compile+runtime scope AAR files, in Maven's resolution order
 *   target/aar/all-aars.txt   all AAR files incl. test scope
 * Does:
 *   1. unzips every AAR to target/aar/x/NNN-name/
 *   2. copies classes.jar + libs/*.jar contents into target/classes (main) or target/test-classes (test-only)
 *   3. copies each main AAR's res/ to target/aar/res/NNN-name, filtering what aapt 10 (API 29) cannot link:
 *      - drops resource dirs qualified -v30 and higher
 *      - drops android:lStar (attribute usage and <attr name="android:lStar"/> in styleables)
 *      - inlines aapt2 <macro> definitions (Material >= 1.6) and removes them
 *   4. runs aapt package: R.java for the app + every library package, resources.ap_
 *   5. patches the R classes so ColorStateListItem_android_lStar exists (aliases ColorStateListItem_lStar)
 *   6. compiles the R classes with javac into target/classes (cheaper than handing them to kotlinc)
 *   7. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
 */
public class AarPrep {
    /**
     * keepDir drops any resource dir whose version qualifier is above this: values-v29 is kept,
     * values-v30 and values-v31 are dropped.
     */
    static final int MAX_API = 29;

    public static void main(String[] a) throws Exception {
        // The first four arguments are positional and required; if one is missing, main throws an
        // ArrayIndexOutOfBoundsException.
        Path base = Paths.get(a[0]), target = Paths.get(a[1]);
        String appPackage = a[2];
        String frameworkRes = a[3];
        // When there is no fifth argument this is empty; splitting it gives one blank entry, which
        // the loop at the --extra-packages step skips.
        String appRPackages = a.length > 4 ? a[4].trim() : "";
        long t0 = System.currentTimeMillis();

        List<Path> mainAars = readList(target.resolve("aar/main-aars.txt"));
        List<Path> allAars = readList(target.resolve("aar/all-aars.txt"));
        Set<Path> mainSet = new HashSet<>(mainAars);
        List<Path> testAars = new ArrayList<>();
        // Test AARs are the entries of all-aars that are not in main-aars, kept in all-aars order.
        // Matching uses Path equality, so a file spelled two different ways counts as both main
        // and test.
        for (Path p : allAars) if (!mainSet.contains(p)) testAars.add(p);

        Path xdir = target.resolve("aar/x");
        // The unpack dir is wiped so that no folder from an earlier run is left behind;
        // target/classes and target/test-classes are only created, never cleared.
        deleteTree(xdir);
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> mainDirs = new ArrayList<>();
        // The index runs on across both loops. With three main AARs and two test AARs the folders
        // are 000 to 002 for main and 003 and 004 for test. Two AARs with the same file name
        // therefore never share a folder.
        int i = 0;
        for (Path aar : mainAars) mainDirs.add(unzipAar(aar, xdir, i++, classes));
        for (Path aar : testAars) unzipAar(aar, xdir, i++, testClasses);

        // ---- resources
        Path resOut = target.resolve("aar/res");
        // Filtered resources are rebuilt from scratch on every run.
        deleteTree(resOut);
        Map<String, String> macros = new LinkedHashMap<>();
        // If two libraries define a macro with the same name, the later library's body replaces
        // the earlier one. The map keeps the key where it was first inserted.
        for (Path d : mainDirs) collectMacros(d.resolve("res"), macros);
        List<Path> resDirs = new ArrayList<>();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (Path d : mainDirs) {
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            Path res = d.resolve("res");
            Path rtxt = d.resolve("R.txt");
            boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            // Only a res dir with at least one entry becomes an aapt input. resDirs follows the
            // main resolution order.
            if (Files.isDirectory(res) && hasChildren(res)) {
                Path out = resOut.resolve(d.getFileName());
                filterRes(res, out, macros);
                resDirs.add(out);
            }
            // A library gets its own R package if its manifest names one and it has either a
            // non-empty R.txt or a res dir, even an empty one. The app's package is left out
            // because aapt builds its R from -M. The LinkedHashSet drops repeats and keeps the
            // order in which packages were first seen.
            if (pkg != null && (hasR || Files.isDirectory(res)) && !pkg.equals(appPackage)) packages.add(pkg);
        }

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -f overwrites existing outputs, -m writes R.java under package folders in -J, and
        // --auto-add-overlay lets later resource dirs add new names instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--no-crunch",
                "-M", manifest.toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", target.resolve("aar").toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's res comes first. aapt gives precedence to the first -S that defines a name, so
        // the app wins over the libraries, and an earlier library wins over a later one.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (String rp : appRPackages.split(":")) if (!rp.isBlank() && !rp.equals(appPackage)) packages.add(rp);
        // --extra-packages makes aapt write an R.java with the same ids in each listed package.
        // The flag is left off when the set is empty.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // The command is saved before aapt starts, so it is still on disk when the failure message
        // below points to it.
        Files.write(target.resolve("aar/aapt-command.txt"), List.of(String.join(" ", cmd)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc + " (command in target/aar/aapt-command.txt)");

        // ---- patch R classes: androidx.core code reads R.styleable.ColorStateListItem_android_lStar
        int patched = 0;
        try (var s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.getFileName().toString().equals("R.java"))::iterator) {
                String src = Files.readString(f);
                // The second check skips files that already hold the alias, so the alias is never
                // declared twice.
                if (src.contains("ColorStateListItem_lStar") && !src.contains("ColorStateListItem_android_lStar")) {
                    // Group 1 is the whole declaration and group 2 its index. For example, "public
                    // static final int ColorStateListItem_lStar = 3;" gains a line declaring
                    // ColorStateListItem_android_lStar = 3. Only the first match in each file is
                    // changed.
                    src = src.replaceFirst("(public static (?:final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);)",
                            "$1\n        public static final int ColorStateListItem_android_lStar = $2;");
                    Files.writeString(f, src);
                    patched++;
                }
            }
        }

        // ---- compile R with javac into target/classes
        List<String> javac = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "javac").toString(),
                "-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", classes.toString()));
        try (var s = Files.walk(gen)) { s.filter(x -> x.toString().endsWith(".java")).forEach(x -> javac.add(x.toString())); }
        int jrc = new ProcessBuilder(javac).inheritIO().start().waitFor();
        if (jrc != 0) throw new RuntimeException("javac of R classes failed with exit code " + jrc);

        // ---- Robolectric build-system API
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The paths are absolute, so Robolectric can read them from any working directory. The
        // manifest is the app's source manifest.
        Files.write(cfg, List.of(
                "android_merged_manifest=" + manifest.toAbsolutePath(),
                "android_resource_apk=" + apk.toAbsolutePath(),
                "android_custom_package=" + appPackage));
        // The macro count is the number of distinct definitions collected, not the number of
        // references replaced.
        System.out.printf("AarPrep: %d main AARs, %d test AARs, %d res dirs, %d R packages (+%s), %d macros inlined, %d R patched, %d ms%n",
                mainAars.size(), testAars.size(), resDirs.size(), packages.size(), appPackage, macros.size(), patched,
                System.currentTimeMillis() - t0);
    }

    /**
     * A missing or blank file gives an empty list. Entries are split on the platform path
     * separator (":" on Unix, ";" on Windows), trimmed, and blank ones are skipped.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return out;
        for (String e : s.split(File.pathSeparator)) if (!e.isBlank()) out.add(Paths.get(e.trim()));
        return out;
    }

    static Path unzipAar(Path aar, Path xdir, int idx, Path classesOut) throws IOException {
        // Only a trailing ".aar" is removed. The result names the unpack folder and is the owner
        // tag used when kotlin_module files clash.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = xdir.resolve(String.format("%03d-%s", idx, name));
        unzip(aar, dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        // Only jars directly inside libs are taken, in the order Files.list gives. Together with
        // REPLACE_EXISTING, a class file from a later jar or a later AAR overwrites one of the
        // same name.
        if (Files.isDirectory(libs)) try (var s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path j : jars) extractJar(j, classesOut, name);
        return dir;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are created for files even when the archive has no entry for their
                // folder.
                Files.createDirectories(out.getParent());
                // ZipInputStream ends each read at the current entry's end, so the copy takes only
                // this entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies class files into the output dir; .kotlin_module files are renamed on collision so none is lost. */
    static void extractJar(Path jar, Path out, String owner) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // Manifests and module-info classes are never copied, so none from any jar reaches
                // the merged output.
                if (n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/versions/9/module-info")) continue;
                if (n.endsWith("module-info.class")) continue;
                Path f = out.resolve(n).normalize();
                if (!f.startsWith(out)) continue;
                // Only kotlin_module files are renamed on a clash. If META-INF/core.kotlin_module
                // already exists and owner is "lib a", the file goes to
                // META-INF/core_lib_a.kotlin_module. Characters outside [A-Za-z0-9_.-] become "_".
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module") && Files.exists(f)) {
                    f = out.resolve(n.replace(".kotlin_module", "_" + owner.replaceAll("[^A-Za-z0-9_.-]", "_") + ".kotlin_module"));
                }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * The package must be a double-quoted attribute in the opening manifest tag, because [^>]
     * stops the search at the first ">".
     */
    static final Pattern MANIFEST_PKG = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
    static String manifestPackage(Path m) throws IOException {
        // A missing manifest or a package the pattern cannot find gives null, and that library
        // gets no R package.
        if (!Files.exists(m)) return null;
        Matcher x = MANIFEST_PKG.matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    /**
     * Any entry, file or folder, counts as a child.
     */
    static boolean hasChildren(Path d) throws IOException { try (var s = Files.list(d)) { return s.findAny().isPresent(); } }

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    static boolean keepDir(String dirName) {
        Matcher m = VERSION_QUALIFIER.matcher(dirName);
        // The version must end the folder name. "values-night-v31" is dropped, "layout-v21" is
        // kept, and a folder with no version is always kept.
        return !(m.find() && Integer.parseInt(m.group(1)) > MAX_API);
    }

    /**
     * name must be the first attribute and double-quoted. The body runs to the first closing tag
     * and is trimmed when stored.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (var s = Files.walk(res)) {
            // The walk goes to any depth but keeps only .xml files whose parent folder name starts
            // with "values".
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String t = Files.readString(f);
                if (!t.contains("<macro")) continue;
                Matcher m = MACRO.matcher(t);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static String resolveMacros(String t, Map<String, String> macros) {
        // At most ten passes are made, so one macro can expand to another: @macro/a whose body is
        // @macro/b resolves in the second pass. Unknown names are written back unchanged, which
        // keeps the loop running until the cap. A cycle also stops at ten passes.
        for (int round = 0; round < 10 && t.contains("@macro/"); round++) {
            Matcher m = MACRO_REF.matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // quoteReplacement makes "$" and "\" in a macro body literal text.
                m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
            }
            m.appendTail(sb);
            t = sb.toString();
        }
        return t;
    }

    /**
     * Matches a plain number followed by % or %p, such as 50% or -12.5%p, with only whitespace
     * around it.
     */
    static final Pattern DIMEN_PERCENT = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * The second group keeps any other attributes. <id name="x"/> becomes <item type="id"
     * name="x"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"([^>]*?)/>");
    static final Pattern ANDROID_ATTR_FORMAT1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:([^\"]+)\"");
    /**
     * The two patterns cover the two orders in which format and name sit next to each other. Only
     * the format attribute is removed.
     */
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("<attr\\s+name=\"android:([^\"]+)\"\\s+format=\"[^\"]*\"");

    static void filterRes(Path res, Path out, Map<String, String> macros) throws IOException {
        try (var dirs = Files.list(res)) {
            for (Path d : (Iterable<Path>) dirs::iterator) {
                // Loose files at the top of res, and folders that keepDir rejects, are not copied
                // at all.
                if (!Files.isDirectory(d) || !keepDir(d.getFileName().toString())) continue;
                Path od = out.resolve(d.getFileName().toString());
                Files.createDirectories(od);
                try (var files = Files.list(d)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        Path of = od.resolve(f.getFileName().toString());
                        if (f.toString().endsWith(".xml")) {
                            String t = Files.readString(f, StandardCharsets.UTF_8);
                            String o = t;
                            // Definitions are removed where they are declared; collectMacros
                            // already holds their bodies.
                            if (t.contains("<macro")) o = MACRO.matcher(o).replaceAll("");
                            if (o.contains("@macro/")) o = resolveMacros(o, macros);
                            // aapt 10 rejects the <id name=".."/> shorthand inside values files
                            o = ID_TAG.matcher(o).replaceAll("<item type=\"id\" name=\"$1\"$2/>");
                            // aapt 10 rejects a format= on a framework attr re-declared in a styleable
                            o = ANDROID_ATTR_FORMAT1.matcher(o).replaceAll("<attr name=\"android:$1\"");
                            o = ANDROID_ATTR_FORMAT2.matcher(o).replaceAll("<attr name=\"android:$1\"");
                            // aapt 10 needs @+id for forward references that aapt2 resolves itself
                            if (!d.getFileName().toString().startsWith("values")) o = o.replace("\"@id/", "\"@+id/");
                            // aapt 10 rejects percentages in <dimen>; the <item format=fraction> form is accepted
                            o = DIMEN_PERCENT.matcher(o).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                            // First the bare <attr name="android:lStar"/> in styleables is
                            // removed, then every usage together with its value, for example '
                            // android:lStar="0.5"'.
                            if (o.contains("android:lStar")) {
                                o = o.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
                                o = o.replaceAll("\\sandroid:lStar=\"[^\"]*\"", "");
                            }
                            // Every XML file is rewritten as UTF-8, even when nothing in it
                            // changed.
                            Files.writeString(of, o, StandardCharsets.UTF_8);
                        } else {
                            // Non-XML files, such as images, are copied byte for byte.
                            Files.copy(f, of, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse natural order puts children before their parent folders, so each folder is
            // empty when it is deleted. The first failure stops the walk as an
            // UncheckedIOException.
            s.sorted(Comparator.reverseOrder()).forEach(x -> { try { Files.delete(x); } catch (IOException e) { throw new UncheckedIOException(e); } });
        }
    }
}
