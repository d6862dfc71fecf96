#!/usr/bin/env python3
"""Android side of the Maven build, run at generate-sources.

Unpacks the AARs that dependency:copy-dependencies put in target/aar (their classes into
target/classes, the test-only ones into target/test-classes), compiles their resources and the
app's with aapt2, links them against Debian's framework-res.apk (ids kept stable from the first
commit's R files), compiles the R classes it makes into target/classes and tells Robolectric where the
linked resources are.
"""
import glob, os, re, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "ir.brarimex.apps.calorietracker"
TEST_ONLY = {"monitor"}


def run(*cmd):
    subprocess.run(cmd, check=True)


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith("/") and not n.startswith("META-INF/"):
                z.extract(n, dest)


def stable_ids():
    """The ids the first commit's R classes give, as aapt2 --stable-ids lines."""
    src = os.path.join(ROOT, "src/main/java/ir/brarimex/apps/calorietracker")
    lines = {}
    for f in glob.glob(os.path.join(src, "R*.java")):
        typ = os.path.basename(f)[2:-5] if "$" in f else None
        if typ == "styleable":
            continue
        for line in open(f, encoding="utf-8"):
            m = re.search(r"static final class (\w+)", line)
            if m:
                typ = m.group(1)
            m = re.search(r"static (?:final )?int (\w+) = (0x7f[0-9a-fA-F]{6}|21\d{8});", line)
            if m and typ:
                lines[f"{PACKAGE}:{typ}/{m.group(1)}"] = "0x%08x" % int(m.group(2), 0)
    path = os.path.join(T, "stable-ids.txt")
    with open(path, "w") as out:
        for k, v in sorted(lines.items()):
            out.write(f"{k} = {v}\n")
    return path


def main():
    aarx = os.path.join(T, "aarx")
    classes = os.path.join(T, "classes")
    flat = os.path.join(T, "flat")
    for d in (aarx, classes, os.path.join(T, "test-classes"), flat):
        os.makedirs(d, exist_ok=True)
    link = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
            "--auto-add-overlay", "--stable-ids", stable_ids(),
            "--java", os.path.join(T, "generated-sources/r"), "-o", os.path.join(T, "resources.ap_")]
    # The app's assets go into the linked apk, where Robolectric's AssetManager reads them.
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        link += ["-A", os.path.join(ROOT, "src/main/assets")]
    extra = []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(aarx, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        out = os.path.join(T, "test-classes" if name in TEST_ONLY else "classes")
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                unzip_jar(jar, out)
        res = os.path.join(dest, "res")
        if name in TEST_ONLY or not os.path.isdir(res) or not os.listdir(res):
            continue
        zipped = os.path.join(flat, name + ".zip")
        run("aapt2", "compile", "--dir", res, "-o", zipped)
        link += ["-R", zipped]
        rtxt = os.path.join(dest, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml")).read())
            extra.append(m.group(1))
    app_res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(app_res):
        zipped = os.path.join(flat, "app.zip")
        run("aapt2", "compile", "--dir", app_res, "-o", zipped)
        link += ["-R", zipped]
    for pkg in sorted(set(extra)):
        link += ["--extra-packages", pkg]
    os.makedirs(os.path.join(T, "generated-sources/r"), exist_ok=True)
    run(*link)
    # R is compiled here: the compiler's excludes keep the first commit's R files out by name
    rs = glob.glob(os.path.join(T, "generated-sources/r/**/R.java"), recursive=True)
    run("javac", "--release", "17", "-nowarn", "-d", classes, *rs)
    cfg = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(ROOT, 'src/main/AndroidManifest.xml')}\n")
        f.write(f"android_merged_assets={os.path.join(ROOT, 'src/main/assets')}\n")
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n")
        f.write(f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    sys.exit(main())
