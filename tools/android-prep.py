#!/usr/bin/env python3
"""The Android half of the Maven build, run in generate-sources (see BUILD-NOTES):
AAR classes onto the class path, AAR resources fixed for Debian's aapt (API 29) and compiled with the app's own
into R and target/android/resources.ap_, Robolectric's test_config.properties, and target/filtered-src: the
sources less the files named in excluded-sources.txt."""
import glob, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
PKG = 'jp.lanlebex.jiriri'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def aars(name):
    p = os.path.join(T, name)
    return [x for x in open(p).read().strip().split(os.pathsep) if x.endswith('.aar')] if os.path.exists(p) else []


def unpack(aar):
    d = os.path.join(T, 'aars', os.path.basename(aar)[:-4])
    if not os.path.isdir(d):
        zipfile.ZipFile(aar).extractall(d)
    return d


def add_classes(dirs, out, stamp_name):
    stamp = os.path.join(T, stamp_name)
    key = '\n'.join(sorted(dirs))
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(out):
        return
    for d in dirs:
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                zipfile.ZipFile(jar).extractall(out)
    for junk in ('META-INF/MANIFEST.MF', 'module-info.class'):
        if os.path.exists(os.path.join(out, junk)):
            os.remove(os.path.join(out, junk))
    open(stamp, 'w').write(key)


def newer_dirs(d):
    m = re.search(r'-v(\d+)(-|$)', os.path.basename(d))
    return m and int(m.group(1)) >= 30


def fix_styleables(text):
    def one(m):
        seen, out = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen or name == 'android:lStar':
                continue
            seen.add(name)
            s = a.group(0)
            if name.startswith('android:'):
                s = re.sub(r'\s+format="[^"]*"', '', s)
            out.append(s)
        return m.group(1) + '\n'.join(out) + m.group(3)
    return re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', one, text, flags=re.S)


def fix_res(src, dst, macros):
    """A copy of one AAR's res/ that aapt1 compiles; returns what only the dropped -v30+ folders define."""
    only_new = {}
    for d in sorted(glob.glob(os.path.join(src, '*'))):
        base = os.path.basename(d)
        if newer_dirs(d):
            for f in glob.glob(os.path.join(d, '*.xml')) if base.startswith('values') else []:
                for kind, name in re.findall(r'<(color|dimen|bool|integer|string)\s+name="([^"]+)"', open(f).read()):
                    only_new[(kind, name)] = True
            continue
        os.makedirs(os.path.join(dst, base), exist_ok=True)
        for f in glob.glob(os.path.join(d, '*')):
            out = os.path.join(dst, base, os.path.basename(f))
            if not f.endswith('.xml'):
                shutil.copy(f, out)
                continue
            s = open(f, encoding='utf-8').read()
            s = s.replace('"@id/', '"@+id/')
            s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            if base.startswith('values'):
                s = re.sub(r'<!--.*?-->', '', s, flags=re.S)
                s = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<macro\s+name="[^"]+">.*?</macro>', '', s, flags=re.S)
                s = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', s)
                s = re.sub(r'<item\s+name="android:lStar">[^<]*</item>', '', s)
                s = fix_styleables(s)
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = re.sub(r'@dimen/([A-Za-z0-9_.]+)', lambda m: macros.get('dimen:' + m.group(1), m.group(0)), s)
            open(out, 'w', encoding='utf-8').write(s)
    return only_new


def defined(dirs):
    have = set()
    for r in dirs:
        for f in glob.glob(os.path.join(r, 'values*', '*.xml')):
            have |= set(re.findall(r'<(?:color|dimen|bool|integer|string)\s+name="([^"]+)"', open(f).read()))
    return have


PLACEHOLDER = {'color': '#FF808080', 'dimen': '0dp', 'bool': 'false', 'integer': '0', 'string': ''}


def resources(aar_dirs):
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(ROOT, 'src/main/res')
    apk = os.path.join(T, 'android', 'resources.ap_')
    inputs = [manifest] + glob.glob(os.path.join(app_res, '**', '*'), recursive=True)
    stamp = os.path.join(T, 'android', 'stamp')
    key = '\n'.join(sorted(aar_dirs))
    if os.path.exists(apk) and os.path.exists(stamp) and open(stamp).read() == key and \
            all(os.path.getmtime(p) <= os.path.getmtime(apk) for p in inputs):
        return
    with_res = [d for d in aar_dirs if glob.glob(os.path.join(d, 'res', '*'))]
    # dependents before dependencies: an AAR's R.txt holds its dependencies' names too
    size = lambda d: sum(1 for _ in open(os.path.join(d, 'R.txt'))) if os.path.exists(os.path.join(d, 'R.txt')) else 0
    with_res.sort(key=size, reverse=True)
    macros = {}
    for d in with_res:
        for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
            text = open(f).read()
            macros.update((n, v.strip()) for n, v in re.findall(r'<macro\s+name="([^"]+)">(.*?)</macro>', text, re.S))
            macros.update(('dimen:' + n, '@fraction/' + n) for n in re.findall(r'<dimen\s+name="([^"]+)">[^<]*%</dimen>', text))
    fixed_root = os.path.join(T, 'aar-res')
    shutil.rmtree(fixed_root, ignore_errors=True)
    fixed, only_new = [], {}
    for d in with_res:
        dst = os.path.join(fixed_root, os.path.basename(d))
        only_new.update(fix_res(os.path.join(d, 'res'), dst, macros))
        fixed.append(dst)
    missing = [(k, n) for k, n in only_new if n not in defined(fixed)]
    if missing:
        os.makedirs(os.path.join(fixed[-1], 'values'), exist_ok=True)
        with open(os.path.join(fixed[-1], 'values', 'zz_placeholders.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join(f'  <{k} name="{n}">{PLACEHOLDER[k]}</{k}>\n' for k, n in missing)
                    + '</resources>\n')
    r_dir = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    assets = os.path.join(ROOT, 'src/main/assets')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-S', app_res] + sum([['-S', d] for d in fixed], []) + \
          ['-I', FRAMEWORK, '-J', r_dir, '-F', apk] + (['-A', assets] if os.path.isdir(assets) else [])
    subprocess.run(cmd, check=True)
    library_r(r_dir, with_res)
    open(stamp, 'w').write(key)


def library_r(r_dir, dirs):
    """Each library's R holds the names of its own R.txt, with the app's values."""
    app = open(os.path.join(r_dir, *PKG.split('.'), 'R.java')).read()
    classes = {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', app, re.S):
        fields = {}
        for f in re.finditer(r'public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', m.group(2)):
            fields[f.group(2)] = f'public static final int{f.group(1) or ""} {f.group(2)} = {f.group(3).strip()};'
        classes[m.group(1)] = fields
    done = {PKG}
    for d in dirs:
        rtxt = os.path.join(d, 'R.txt')
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
        if pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(pkg)
        want = {}
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3:
                want.setdefault(parts[1], []).append(parts[2])
        body = []
        for kind, names in want.items():
            have = classes.get(kind, {})
            lines = []
            for n in names:
                if n in have:
                    lines.append(have[n])
                elif kind == 'styleable' and '_android_' in n and n.replace('_android_', '_') in have:
                    lines.append(have[n.replace('_android_', '_')].replace(n.replace('_android_', '_'), n, 1))
            body.append(f'  public static final class {kind} {{\n    ' + '\n    '.join(lines) + '\n  }')
        out = os.path.join(r_dir, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write(f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')


def filtered_sources():
    src = os.path.join(ROOT, 'src/main/java')
    out = os.path.join(T, 'filtered-src')
    excluded = set()
    p = os.path.join(ROOT, 'excluded-sources.txt')
    if os.path.exists(p):
        excluded = {l.split('#')[0].strip() for l in open(p)} - {''}
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if rel not in excluded:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.join(dirpath, f), os.path.join(out, rel))


def native_libs():
    """Each stubs/native/<name>/ with *.c files becomes target/native/lib<name>.so (gcc, the JDK's JNI
    headers, stubs/native/include); names in its deps.txt are built first and linked in."""
    src = os.path.join(ROOT, 'stubs', 'native')
    out = os.path.join(T, 'native')
    if not os.path.isdir(src):
        return
    os.makedirs(out, exist_ok=True)
    javac = os.path.realpath(shutil.which('javac') or shutil.which('java'))
    jdk = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(javac))
    names = sorted(n for n in os.listdir(src) if glob.glob(os.path.join(src, n, '*.c')))
    done = set()
    def build(name):
        if name in done:
            return
        done.add(name)
        d = os.path.join(src, name)
        deps_file = os.path.join(d, 'deps.txt')
        deps = open(deps_file).read().split() if os.path.exists(deps_file) else []
        for dep in deps:
            build(dep)
        cs = sorted(glob.glob(os.path.join(d, '*.c')))
        lib = os.path.join(out, f'lib{name}.so')
        inputs = cs + glob.glob(os.path.join(d, '*.h')) + glob.glob(os.path.join(src, 'include', '*.h')) + \
            [os.path.join(out, f'lib{dep}.so') for dep in deps]
        if os.path.exists(lib) and os.path.getmtime(lib) >= max(os.path.getmtime(f) for f in inputs):
            return
        subprocess.check_call(['gcc', '-shared', '-fPIC', '-O2', '-I', os.path.join(jdk, 'include'),
                               '-I', os.path.join(jdk, 'include', 'linux'), '-I', os.path.join(src, 'include'),
                               '-o', lib] + cs + ['-L', out, "-Wl,-rpath,$ORIGIN"] +
                              [f'-l{dep}' for dep in deps] + ['-lpthread'])
    for n in names:
        build(n)


def main():
    main_dirs = [unpack(a) for a in aars('aars-main.txt')]
    test_dirs = [unpack(a) for a in aars('aars-test.txt') if unpack(a) not in main_dirs]
    add_classes(main_dirs, os.path.join(T, 'classes'), 'classes.stamp')
    add_classes(test_dirs, os.path.join(T, 'test-classes'), 'test-classes.stamp')
    resources(main_dirs + test_dirs)
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    assets = os.path.join(ROOT, 'src/main/assets')
    if not os.path.isdir(assets):
        assets = os.path.join(T, 'android', 'assets')
        os.makedirs(assets, exist_ok=True)
    open(cfg, 'w').write(f'android_resource_apk={T}/android/resources.ap_\n'
                         f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                         f'android_merged_assets={assets}\nandroid_custom_package={PKG}\n')
    filtered_sources()
    native_libs()


if __name__ == '__main__':
    main()
