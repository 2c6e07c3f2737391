/*
 * Unpacks Android library archives into class folders and generates resource classes before
 * compilation. main reads key=value arguments, wipes the work folder, then calls explode once for
 * main and once for test archives; each call returns one Lib per archive, and only the main Libs
 * feed the resource command. explode uses unzip, safe and indexOf to extract entries, keep them
 * inside their target folder and detect classes that use the library's own R. The resource tool
 * runs last as a child process, and a non-zero exit ends the JVM with that code.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper (run as a JDK single-file program from Maven's generate-sources phase).
 * 1. Explodes every AAR copied by maven-dependency-plugin into work/NAME/.
 * 2. Unzips each AAR's classes.jar and libs/*.jar into a classes dir so that javac, surefire
 *    and exec:java see them (main AARs -> target/classes, test AARs -> target/test-classes).
 * 3. Runs aapt once over app res + every AAR res dir, generating R.java for the app package,
 *    for every AAR package whose classes reference its own R, and for extra app packages.
 * Args are key=value: aapt framework manifest res assets aars testAars work classes testClasses gen
 * apk extraPackages verbose (assets: added with -A when that folder exists)
 */
public class AarPrep {
  /**
   * Set once in main from the verbose argument (missing or unparsable gives false) and read by
   * main and explode.
   */
  static boolean VERBOSE;

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new HashMap<>();
    // Splits at the first '=', so every argument must contain one; a repeated key keeps its last
    // value.
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    VERBOSE = Boolean.parseBoolean(a.get("verbose"));
    Path work = Paths.get(a.get("work"));
    // Wiping work means archives dropped since the last run leave no extracted folders behind.
    deleteTree(work);
    List<Lib> main = explode(Paths.get(a.get("aars")), work, Paths.get(a.get("classes")));
    List<Lib> test = explode(Paths.get(a.get("testAars")), work, Paths.get(a.get("testClasses")));
    for (Lib l : test) if (l.res != null) System.out.println("[aar] WARNING test AAR has res, ignored: " + l.name);

    // Resource precedence: app first, then libraries; a library's R.txt contains its dependencies'
    // symbols too, so sorting by R.txt size (desc) puts dependents before their dependencies.
    List<Lib> withRes = main.stream().filter(l -> l.res != null)
        .sorted(Comparator.comparingInt((Lib l) -> -l.symbols).thenComparing(l -> l.name))
        .collect(Collectors.toList());
    // Insertion order follows the name-sorted main archives, and the set drops duplicates, so a
    // package both detected here and listed in extraPackages is passed once.
    LinkedHashSet<String> extra = new LinkedHashSet<>();
    for (Lib l : main) if (l.refsOwnR) extra.add(l.pkg);
    // Packages are ':'-separated, e.g. "a.b:c.d" adds two; an empty value is skipped because
    // splitting it would add an empty name.
    if (a.containsKey("extraPackages") && !a.get("extraPackages").isEmpty())
      extra.addAll(Arrays.asList(a.get("extraPackages").split(":")));

    Path gen = Paths.get(a.get("gen"));
    // Clearing gen removes R.java files for packages no longer requested.
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = Paths.get(a.get("apk"));
    // The path is made absolute first because a bare relative file name has no parent.
    Files.createDirectories(apk.toAbsolutePath().getParent());
    List<String> cmd = new ArrayList<>(Arrays.asList(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", a.get("manifest"), "-S", a.get("res")));
    // Library res dirs follow the sorted withRes order, after the app's own res.
    for (Lib l : withRes) { cmd.add("-S"); cmd.add(l.res.toString()); }
    if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) {
      cmd.add("-A"); cmd.add(a.get("assets"));
    }
    cmd.addAll(Arrays.asList("-I", a.get("framework"), "-J", gen.toString(),
        "--extra-packages", String.join(":", extra), "-F", apk.toString()));
    System.out.println("[aar] " + main.size() + " main AARs, " + test.size() + " test AARs; res from "
        + withRes.stream().map(l -> l.name).collect(Collectors.joining(",")) + "; R for --extra-packages "
        + String.join(":", extra));
    if (VERBOSE) System.out.println("[aar] " + String.join(" ", cmd));
    // inheritIO sends the tool's output to this console, and waitFor blocks until it exits.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) { System.err.println("[aar] aapt failed rc=" + rc); System.exit(rc); }
  }

  /**
   * res stays null without a non-empty res folder, symbols stays 0 without R.txt, and refsOwnR is
   * set by explode's class scan.
   */
  static final class Lib {
    String name, pkg; Path res; boolean refsOwnR; int symbols;
  }

  /**
   * A missing archive folder yields an empty list. Archives are handled in sorted order, so when
   * two jars hold the same entry path the later archive's file overwrites the earlier one.
   */
  static List<Lib> explode(Path aarDir, Path work, Path classes) throws IOException {
    List<Lib> out = new ArrayList<>();
    if (!Files.isDirectory(aarDir)) return out;
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) {
      aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    Files.createDirectories(classes);
    for (Path aar : aars) {
      Lib l = new Lib();
      // Only a trailing ".aar" is removed, e.g. "lib.aar" gives "lib".
      l.name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve(l.name);
      unzip(Files.newInputStream(aar), dir, n -> true);
      String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
      // Takes the first package="..." attribute in the raw manifest text; none found aborts the
      // build.
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
      if (!m.find()) throw new IllegalStateException("no package in " + aar);
      l.pkg = m.group(1);
      Path res = dir.resolve("res");
      if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
        if (s.anyMatch(Files::isRegularFile)) l.res = res.toAbsolutePath();
      }
      Path rtxt = dir.resolve("R.txt");
      // The line count is the size used by main's sort.
      l.symbols = Files.exists(rtxt) ? Files.readAllLines(rtxt).size() : 0;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
        s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(j -> {
          jars.add(j);
          System.out.println("[aar] " + l.name + " has libs/" + j.getFileName());
        });
      }
      // Class files name other classes with slashes, so package com.example.lib gives
      // "com/example/lib/R$", which matches nested classes such as R$string.
      byte[] ownR = (l.pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.UTF_8);
      for (Path jar : jars) {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
          for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            // On a ZipInputStream this reads only the current entry.
            byte[] b = z.readAllBytes();
            if (e.getName().endsWith(".class") && indexOf(b, ownR) >= 0) l.refsOwnR = true;
            // Resources from the jars are copied too, but only .class entries are scanned.
            Path t = safe(classes, e.getName());
            Files.createDirectories(t.getParent());
            Files.write(t, b);
          }
        }
      }
      if (VERBOSE) System.out.println("[aar] " + l.name + " package=" + l.pkg + (l.res != null ? " res" : "")
          + (l.refsOwnR ? " usesOwnR" : ""));
      out.add(l);
    }
    return out;
  }

  /**
   * Closing z also closes the caller's stream; want filters entries by name.
   */
  static void unzip(InputStream in, Path dir, java.util.function.Predicate<String> want) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !want.test(e.getName())) continue;
        Path t = safe(dir, e.getName());
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * normalize resolves "..", so "../x" under "w/a" becomes "w/x" and is rejected; startsWith
   * compares whole path elements, so "w/ab" does not pass for "w/a".
   */
  static Path safe(Path dir, String name) {
    Path t = dir.resolve(name).normalize();
    if (!t.startsWith(dir.normalize())) throw new IllegalStateException("bad zip entry " + name);
    return t;
  }

  /**
   * Returns the first match position or -1; an empty needle matches at 0.
   */
  static int indexOf(byte[] h, byte[] n) {
    outer:
    for (int i = 0; i + n.length <= h.length; i++) {
      for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
      return i;
    }
    return -1;
  }

  /**
   * Reverse order puts each child path before its parent, so folders are empty when deleted; a
   * missing path is a no-op.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
