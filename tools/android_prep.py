#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
target/aar/{main,test} onto the class path, generates R with Debian's aapt from src/main/res and
every library's res, and writes the Robolectric config that points at the merged manifest and the
resource apk.  material-calendarview was never moved to androidx: its three support-library names
are rewritten to their androidx twins in its class files.
Usage: android_prep.py <project dir> <framework-res.apk>"""
import glob, io, os, re, shutil, struct, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
work = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")

RELOCATE = [(b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
            (b"android/support/v4/view/PagerAdapter", b"androidx/viewpager/widget/PagerAdapter"),
            (b"android/support/v4/util/SparseArrayCompat", b"androidx/collection/SparseArrayCompat")]


def relocate(data):
    """Rewrites the UTF-8 constants of one class file (the pool is read by index, not offset)."""
    if not any(old in data for old, _ in RELOCATE):
        return data
    out = io.BytesIO()
    out.write(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, i = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
             17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            for old, new in RELOCATE:
                s = s.replace(old, new)
            out.write(b"\x01" + struct.pack(">H", len(s)) + s)
            pos += 3 + n
        else:
            out.write(data[pos:pos + 1 + sizes[tag]])
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    out.write(data[pos:])
    return out.getvalue()


def extract_jar(jar_bytes, dest, patch):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename.startswith("META-INF/"):
                continue
            data = z.read(info)
            if patch and info.filename.endswith(".class"):
                data = relocate(data)
            path = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


def fix_values(res_dir):
    """Two textual fixes aapt v1 needs in library values XML."""
    for path in glob.glob(os.path.join(res_dir, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack(scope, dest):
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aar", scope, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(work, scope, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
            patch = name.startswith("material-calendarview")
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(z.read(entry), dest, patch)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_values(res)
            res_dirs.append(res)
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(test_classes, exist_ok=True)
res_dirs, packages = unpack("main", classes)
# Test-only AARs (androidx.test:monitor, …): the main ones are copied to the test folder too.
main_names = {os.path.basename(p) for p in glob.glob(os.path.join(target, "aar", "main", "*.aar"))}
for aar in glob.glob(os.path.join(target, "aar", "test", "*.aar")):
    if os.path.basename(aar) in main_names:
        os.remove(aar)
unpack("test", test_classes)

manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
for r in res_dirs:
    cmd += ["-S", r]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework, "-J", gen, "-F", apk,
        "--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

config_dir = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (manifest, apk, "com.selrofen.feel"))
