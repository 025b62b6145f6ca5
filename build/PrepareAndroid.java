// Build step run by Maven (exec-maven-plugin) before compiling: Maven puts no AAR on a class path,
// so this unpacks each AAR that dependency:copy-dependencies left in target/aar (classes into
// target/classes, test-only AARs into target/test-classes, res folders into target/aar-res), runs
// Debian's aapt to make R.java and target/resources.ap_, and writes the test_config.properties
// through which Robolectric finds the manifest and the resources.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * An AAR whose file name starts with one of these prefixes has its classes put in
     * target/test-classes instead of target/classes.
     */
    static final List<String> TEST_ONLY = List.of("androidx.test.", "androidx.test.espresso.");
    /**
     * Only an AAR whose name contains ".<entry>-" has its res files copied and passed to aapt; all
     * other AARs give classes only.
     */
    static final List<String> RES_LIBS = List.of("appcompat-v7", "coordinatorlayout", "support-compat");

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory; args[1] is the framework resource file passed to
        // aapt with -I.
        Path base = Paths.get(args[0]);
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res"), rDir = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(rDir);
        List<String> resArgs = new ArrayList<>();
        // If target/aar does not exist, listFiles returns null and the sort throws, so
        // copy-dependencies has to run first.
        File[] aars = target.resolve("aar").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the unpack order, and so which AAR wins when two hold the same class file,
        // and also the order of the -S arguments.
        Arrays.sort(aars);
        for (File aar : aars) {
            // Strips the 4-character ".aar" so that name can be matched against the prefixes and
            // used as a folder name.
            String name = aar.getName().substring(0, aar.getName().length() - 4);
            boolean testOnly = TEST_ONLY.stream().anyMatch(name::startsWith);
            Path out = testOnly ? testClasses : classes;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // classes.jar and any jar under libs/ are unpacked into the chosen output
                    // folder; every other entry of the AAR is skipped.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), out);
                    } else if (n.startsWith("res/") && !e.isDirectory()
                            && RES_LIBS.stream().anyMatch(lib -> name.contains("." + lib + "-"))) {
                        // Keeps the AAR's own path inside target/aar-res/<name>, so the res folder
                        // ends up at <name>/res.
                        Path f = aarRes.resolve(name).resolve(n);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            // Only AARs that actually had res files copied get an -S argument.
            if (Files.isDirectory(aarRes.resolve(name).resolve("res"))) {
                resArgs.add("-S");
                resArgs.add(aarRes.resolve(name).resolve("res").toString());
            }
        }
        // aapt gives the first -S folder priority, so the app's own res wins over library res;
        // --auto-add-overlay lets the later folders add resources the app does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        cmd.addAll(resArgs);
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        // --extra-packages makes aapt also write R classes for these library packages, using the
        // same ids; -F writes the packaged resources that the config below points to.
        cmd.addAll(List.of("--extra-packages",
                "android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout",
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output and errors straight to the Maven console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before the config file is written.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        // Written under test-classes, so the file is on the test class path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Replaced on each run; android_custom_package gives the package of the R class generated
        // above.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.zennetro.jrj\n");
    }

    /**
     * Reads the inner jar as a stream straight out of the AAR, so no temporary jar file is
     * written.
     */
    static void unzip(InputStream jar, Path out) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Directories and resources in the jar, such as META-INF files, are skipped; only
            // .class files are copied.
            if (e.isDirectory() || !e.getName().endsWith(".class")) {
                continue;
            }
            Path f = out.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // Copies only the current entry's bytes, because the ZipInputStream ends each entry at
            // its boundary; an existing file is overwritten.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
