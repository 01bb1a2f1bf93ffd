#!/usr/bin/env python3
"""Build step for Maven (generate-sources): the Android Gradle plugin's part, done by hand.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars/<scope>/: its classes.jar
   and libs/*.jar go into target/classes (target/test-classes for test-scope AARs).
2. Links src/main/res with every AAR's res/ through Debian's aapt against framework-res.apk,
   writing the app's R, target/aapt/R.txt and the binary resources target/resources.ap_ that
   Robolectric reads.
3. Writes an R class for each AAR package from its own R.txt names with the linked ids.

Usage: android_build.py <project dir> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar, dest, classes):
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and not name.startswith('META-INF/'):
                        z.extract(name, classes)


def fix_res(src, dest):
    """Copies an AAR's res/ with the text changes aapt v1 needs for what aapt2 wrote."""
    if os.path.isdir(dest):
        return
    for root, _, files in os.walk(src):
        out = os.path.join(dest, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        values = os.path.basename(root).startswith('values')
        for f in files:
            with open(os.path.join(root, f), 'rb') as fh:
                data = fh.read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                if values:
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text)
                    text = re.sub(r'<attr name="(android:[^"]*)" format="[^"]*"', r'<attr name="\1"', text)
                    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(os.path.join(out, f), 'wb') as fh:
                fh.write(data)


def read_symbols(path):
    symbols = {}
    with open(path) as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, names, linked, out_dir):
    types = {}
    for (kind, name) in names:
        if (kind, name) in linked:
            types.setdefault(kind, []).append(name)
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(types):
        lines.append('  public static final class %s {' % kind)
        for name in sorted(types[kind]):
            jtype, value = linked[(kind, name)]
            if jtype == 'int[]':
                value = 'new int[] ' + value
            lines.append('    public static %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as fh:
        fh.write('\n'.join(lines) + '\n')


def main():
    project, target = sys.argv[1], sys.argv[2]
    unpacked = os.path.join(target, 'aar-unpacked')
    fixed = os.path.join(target, 'aar-res')
    libraries = []
    for scope, classes in (('compile', 'classes'), ('runtime', 'classes'), ('test', 'test-classes')):
        folder = os.path.join(target, 'aars', scope)
        if not os.path.isdir(folder):
            continue
        for aar in sorted(os.listdir(folder)):
            if not aar.endswith('.aar'):
                continue
            dest = os.path.join(unpacked, aar[:-4])
            unpack(os.path.join(folder, aar), dest, os.path.join(target, classes))
            if scope != 'test':
                libraries.append((aar[:-4], dest))

    res_dirs = []
    for name, dest in libraries:
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            fix_res(os.path.join(dest, 'res'), os.path.join(fixed, name))
            res_dirs += ['-S', os.path.join(fixed, name)]

    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    symbols_dir = os.path.join(target, 'aapt')
    os.makedirs(symbols_dir, exist_ok=True)
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--max-res-version', '29',
                    '-M', os.path.join(project, 'src', 'main', 'AndroidManifest.xml'),
                    '-S', os.path.join(project, 'src', 'main', 'res')] + res_dirs +
                   ['-I', FRAMEWORK, '-J', r_dir, '--output-text-symbols', symbols_dir,
                    '-F', os.path.join(target, 'resources.ap_')], check=True)

    linked = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    packages = {}
    for name, dest in libraries:
        r_txt = os.path.join(dest, 'R.txt')
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0 or not os.path.isfile(manifest):
            continue
        with open(manifest) as fh:
            package = re.search(r'package="([^"]+)"', fh.read()).group(1)
        packages.setdefault(package, set()).update(read_symbols(r_txt).keys())
    for package, names in packages.items():
        write_r(package, names, linked, r_dir)


if __name__ == '__main__':
    main()
