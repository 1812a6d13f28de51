/*
 * Turns the dependency AARs into inputs a plain Java build can use, then generates R sources
 * through aapt. main first unpacks the compile AARs, which fill the class path and also collect
 * each library's res folder and manifest package, then unpacks the test AARs for classes alone.
 * Only after both passes does it build one aapt command from the collected folders and packages.
 * The app's own res comes first as -S, followed by each library's, and every library package is
 * passed as an extra package so that an R class is generated under its name too.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin): unpacks the AARs that copy-dependencies put under
 * target/aars/{compile,test}, puts their classes on the class path (target/classes or
 * target/test-classes), and runs aapt over the app's and the libraries' resources so that R
 * classes and the resource package exist.
 * Arguments: basedir, build directory, framework-res.apk.
 */
public class PrepareAars {
    /**
     * Takes the first package="..." attribute in a manifest's text; a manifest without one adds no
     * package.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String framework = args[2];
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        unpackAll(target.resolve("aars/compile"), target.resolve("classes"), target.resolve("aar-res"), resDirs, packages);
        // Null resource root, list and set make test AARs add classes only.
        unpackAll(target.resolve("aars/test"), target.resolve("test-classes"), null, null, null);
        // The set keeps first-seen order without duplicates; this name is dropped from the extras
        // if any AAR declared it.
        packages.remove("com.vallavel.bkseller");

        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // -m writes R.java under package folders in -J, -I gives the framework resources for
        // android: references, -F writes the resource package, and --auto-add-overlay lets later
        // -S folders add resources the app does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("--extra-packages");
        // Joined with colons, for example "a.b:c.d"; with no library packages this argument is an
        // empty string.
        cmd.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // Blocks until aapt exits; aapt's output goes straight to this console through inheritIO,
        // and a nonzero exit fails the build step with the full command.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + cmd);
        }
    }

    private static void unpackAll(Path aars, Path classes, Path resRoot, List<String> resDirs, Set<String> packages)
            throws IOException {
        // A missing folder makes listFiles return null, so nothing is unpacked and the classes
        // folder is not created.
        File[] files = aars.toFile().listFiles((dir, name) -> name.endsWith(".aar"));
        if (files == null) {
            return;
        }
        Files.createDirectories(classes);
        for (File aar : files) {
            // The AAR's name without its suffix keeps each library's resources in a folder of its
            // own, for example lib.aar under aar-res/lib.
            String name = aar.getName().replaceAll("\\.aar$", "");
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String path = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // classes.jar and every jar under libs/ go into the one classes folder, so a
                    // later class with the same name replaces an earlier one.
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            unjar(in, classes);
                        }
                    } else if (resRoot != null && path.startsWith("res/")) {
                        // The entry keeps its res/ prefix, so res/values/values.xml lands in
                        // aar-res/lib/res/values/values.xml, the folder that is added below.
                        copy(zip.getInputStream(entry), resRoot.resolve(name).resolve(path));
                        hasRes = true;
                    } else if (packages != null && path.equals("AndroidManifest.xml")) {
                        String manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher m = PACKAGE.matcher(manifest);
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
            // Only an AAR with at least one res file gets a -S folder.
            if (hasRes) {
                resDirs.add(resRoot.resolve(name).resolve("res").toString());
            }
        }
    }

    private static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            // META-INF entries stay out of the class path; every other file is copied under its
            // own path inside the jar.
            if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                copy(in, classes.resolve(entry.getName()));
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        // Parent folders are made first because zip entries come without their folders; an
        // existing file is overwritten.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
