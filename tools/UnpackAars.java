import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by maven-antrun-plugin): Maven puts no AAR on a class path, so this unzips each
 * AAR's classes.jar and libs/*.jar into a class folder. In "main" mode it also extracts each AAR's
 * res/ (rewritten for Debian's aapt v1) and runs aapt once over the app's and every library's
 * resources, giving R.java for each library package and one binary resources file for Robolectric.
 *
 * Arguments: main AAR_DIR CLASSES_DIR TARGET_DIR FRAMEWORK_APK MANIFEST PACKAGES RES_DIR...
 *            (PACKAGES: colon-separated packages of the RES_DIRs that are not the app's own)
 *            test AAR_DIR CLASSES_DIR SKIP_AAR_DIR
 */
public class UnpackAars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path aarDir = Path.of(args[1]);
        Path classes = Path.of(args[2]);
        Files.createDirectories(classes);
        List<Path> aars = new ArrayList<>();
        try (Stream<Path> files = Files.list(aarDir)) {
            files.filter(f -> f.toString().endsWith(".aar")).sorted().forEach(aars::add);
        }
        if (args[0].equals("test")) {
            for (Path aar : aars) {
                if (!Files.exists(Path.of(args[3]).resolve(aar.getFileName()))) {
                    unpack(aar, classes, null);
                }
            }
            return;
        }
        Path target = Path.of(args[3]);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", args[5], "-I", args[4], "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        for (int i = 7; i < args.length; i++) {
            command.add("-S");
            command.add(args[i]);
        }
        TreeSet<String> packages = new TreeSet<>(List.of(args[6].split(":")));
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = target.resolve("aar-res").resolve(name);
            String pkg = unpack(aar, classes, res);
            if (pkg != null) {
                packages.add(pkg);
            }
            if (Files.isDirectory(res.resolve("res"))) {
                command.add("-S");
                command.add(res.resolve("res").toString());
            }
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        command.add("--extra-packages");
        command.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
    }

    /** Unzips the AAR's classes into classes and, when res is given, its res/ into res; returns its package when it has resources. */
    private static String unpack(Path aar, Path classes, Path res) throws IOException {
        String pkg = null;
        boolean hasSymbols = false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unjar(zip, classes);
                } else if (res != null && name.startsWith("res/")) {
                    byte[] bytes = zip.readAllBytes();
                    if (name.endsWith(".xml")) {
                        bytes = rewrite(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Path out = res.resolve(name);
                    Files.createDirectories(out.getParent());
                    Files.write(out, bytes);
                } else if (name.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    pkg = m.find() ? m.group(1) : null;
                } else if (name.equals("R.txt")) {
                    hasSymbols = zip.readAllBytes().length > 0;
                }
            }
        }
        return hasSymbols ? pkg : null;
    }

    private static void unjar(InputStream jarBytes, Path classes) throws IOException {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        jarBytes.transferTo(copy);
        try (ZipInputStream jar = new ZipInputStream(new java.io.ByteArrayInputStream(copy.toByteArray()))) {
            for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                if (entry.isDirectory() || entry.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                Path out = classes.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, jar.readAllBytes());
            }
        }
    }

    /** Debian's aapt v1 reads neither the short id form nor the API 31 attribute android:lStar. */
    private static String rewrite(String xml) {
        return xml.replaceAll("<id name=", "<item type=\"id\" name=")
                .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                .replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
    }
}
