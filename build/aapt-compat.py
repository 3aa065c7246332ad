"""Helpers of android-prepare.sh for Debian's aapt (v1), which predates the AARs' resources.

aapt-compat.py RES_ROOT IDS_XML SUPPLEMENT_PUBLIC_XML ANDROID_ALL_JAR APP_RES
    rewrites the unpacked AAR resources under RES_ROOT/*/res into forms aapt v1 reads, writes the ids that
    are referenced before they are declared, and the framework resources newer than framework-res.apk
    (names and real ids read from android-all's android.R) for a supplement package.
aapt-compat.py --library-r APP_R_TXT RES_ROOT OUT_DIR APP_PACKAGE
    writes each AAR's R.java: the symbols of its R.txt, with the values the app's R.txt gives them.
"""
import glob
import os
import re
import subprocess
import sys

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
SUPPLEMENT_TYPES = ("attr", "color", "dimen", "string", "integer", "bool")


def fix_values(files, others):
    macros, fractions = {}, []
    for path in files:
        text = open(path, encoding="utf-8").read()
        fractions += re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text)
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in files:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', new)
        new = re.sub(r'@dimen/(%s)\b' % "|".join(fractions or ["-"]), r'@fraction/\1', new)
        new = re.sub(r'(<declare-styleable.*?</declare-styleable>)', lambda m: re.sub(
            r'<attr format="[^"]*" (name="android:[^"]+")|<attr (name="android:[^"]+") format="[^"]*"',
            lambda a: "<attr " + (a.group(1) or a.group(2)), m.group(1)), new, flags=re.S)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    for path in others:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK_RES], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):", out))


def android_r(jar):
    found = {}
    for kind in SUPPLEMENT_TYPES:
        out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$" + kind],
                             capture_output=True, text=True).stdout
        for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            found[kind + "/" + name] = int(value) & 0xFFFFFFFF
    return found


def supplement(public_xml, jar):
    known = framework_names()
    lines = []
    for key, value in sorted(android_r(jar).items()):
        if key in known:
            continue
        kind, name = key.split("/")
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
        if kind == "attr":
            lines.append('  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>' % name)
        elif kind == "color":
            lines.append('  <color name="%s">#ff000000</color>' % name)
        elif kind == "dimen":
            lines.append('  <dimen name="%s">0dp</dimen>' % name)
        elif kind == "string":
            lines.append('  <string name="%s"></string>' % name)
        elif kind == "integer":
            lines.append('  <integer name="%s">0</integer>' % name)
        else:
            lines.append('  <bool name="%s">false</bool>' % name)
    with open(public_xml, "w", encoding="utf-8") as out:
        out.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))


def forward_ids(ids_xml, res_dirs):
    declared, used = set(), set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
            text = open(path, encoding="utf-8", errors="replace").read()
            declared.update(re.findall(r'@\+id/([\w.]+)', text))
            used.update(re.findall(r'(?<![+:])@id/([\w.]+)', text))
    os.makedirs(os.path.dirname(ids_xml), exist_ok=True)
    with open(ids_xml, "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for name in sorted(used):
            out.write('  <item type="id" name="%s"/>\n' % name)
        out.write("</resources>\n")


def library_r(app_r_txt, res_root, out_dir, app_package):
    values = {}
    for line in open(app_r_txt, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    per_package = {}
    for d in sorted(glob.glob(os.path.join(res_root, "*"))):
        pkg_file, r_txt = os.path.join(d, "package"), os.path.join(d, "R.txt")
        if not os.path.exists(pkg_file) or not os.path.exists(r_txt):
            continue
        pkg = open(pkg_file).read().strip()
        if not pkg or pkg == app_package:
            continue
        symbols = per_package.setdefault(pkg, set())
        for line in open(r_txt, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) >= 3 and (parts[1], parts[2]) in values:
                symbols.add((parts[1], parts[2]))
    for pkg, symbols in per_package.items():
        kinds = sorted({kind for kind, _ in symbols})
        body = ["package %s;" % pkg, "", "public final class R {"]
        for kind in kinds:
            body.append("  public static final class %s {" % kind)
            for _, name in sorted(s for s in symbols if s[0] == kind):
                java_type, value = values[(kind, name)]
                if java_type == "int[]":
                    value = "{" + value.strip("{} ") + "}"
                body.append("    public static final %s %s = %s;" % (java_type, name, value))
            body.append("  }")
        body.append("}")
        path = os.path.join(out_dir, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as out:
            out.write("\n".join(body) + "\n")


def main(args):
    if args[0] == "--library-r":
        library_r(*args[1:5])
        return
    res_root, ids_xml, public_xml, jar, app_res = args[:5]
    aar_res = sorted(glob.glob(os.path.join(res_root, "*", "res")))
    values = [p for res in aar_res for p in glob.glob(os.path.join(res, "values*", "*.xml"))]
    fix_values(values, [p for res in aar_res for p in glob.glob(os.path.join(res, "*", "*.xml")) if p not in values])
    forward_ids(ids_xml, aar_res + [app_res])
    supplement(public_xml, jar)


if __name__ == "__main__":
    main(sys.argv[1:])
