#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied, puts their classes on the class path and compiles the
app's, the start's example's and the libraries' resources with Debian's aapt into R.java and
resources.ap_.

Usage: resources.py <target dir> <framework-res.apk>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP = "com.zennolor.mobile.oushinews"
# The project's own packages that read their R; token_utils and utils_io hold their own.
OWN_R = ["spa.lyh.cn.lib_utils"]


def unpack_jars(aar, classes):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(target, "jar.tmp")
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.startswith("META-INF/"):
                            j.extract(entry, classes)


def rewrite(res):
    """aapt 10 reads aapt2's resources once these are rewritten."""
    for d in os.listdir(res):
        if re.search(r"-v(3\d|[4-9]\d)\b", d):
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr format="[^"]*"\s+(name="android:)', r"<attr \1", new)
            # android:lStar (API 31) is unknown to aapt 10; R gets an alias to the app attr lStar.
            new = new.replace('<attr name="android:lStar"/>', "")
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def main():
    res_dirs, packages = [], []
    for kind, classes in (("main", "classes"), ("test", "test-classes")):
        out = os.path.join(target, classes)
        os.makedirs(out, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(target, "aars", kind, "**", "*.aar"), recursive=True)):
            unpack_jars(aar, out)
            if kind != "main":
                continue
            dest = os.path.join(target, "aar", os.path.basename(aar)[:-4])
            if not os.path.isdir(dest):
                with zipfile.ZipFile(aar) as z:
                    z.extractall(dest)
                if os.path.isdir(os.path.join(dest, "res")):
                    rewrite(os.path.join(dest, "res"))
            with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
            if os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res")):
                res_dirs.append(os.path.join(dest, "res"))
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
           "-S", os.path.join(base, "src/main/res"), "-S", os.path.join(base, "src/phone/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", os.path.join(base, "src/main/assets"), "-J", gen,
            "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    r_path = os.path.join(gen, *APP.split("."), "R.java")
    with open(r_path, encoding="utf-8") as f:
        r = f.read()
    r = r.replace("public static final class", "public static class")
    lstar = re.search(r"public static final int ColorStateListItem_lStar = (\d+);", r)
    if lstar:
        r = r.replace("public static class styleable {", "public static class styleable {\n        public static final int "
                      "ColorStateListItem_android_lStar = " + lstar.group(1) + ";", 1)
    with open(r_path, "w", encoding="utf-8") as f:
        f.write(r)
    kinds = re.findall(r"public static class (\w+) \{", r)
    for pkg in sorted(set(packages + OWN_R) - {APP}):
        folder = os.path.join(gen, *pkg.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join(f"  public static final class {k} extends {APP}.R.{k} {{}}\n" for k in kinds)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


main()
