#!/usr/bin/env python3
"""Flattens the dependency graph of tools/deps.txt into pom.xml, between the generated-deps markers.

Maven puts no AAR on a class path, and androidx POMs name AAR dependencies without <type>aar</type> and pin
exact ranges, so every Android artifact of the graph is listed flat with its own type and no transitive
dependencies; the highest version asked for wins, with the constraints of Gradle-published POMs and FORCED.
Plain Java libraries outside ANDROID keep Maven's own resolution. Run it when tools/deps.txt changes.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser('~/.m2/repository')
ANDROID = re.compile(r'^(androidx\.|com\.google\.android\.|com\.google\.firebase|com\.airbnb\.|com\.facebook\.|com\.android\.installreferrer|org\.jetbrains\.kotlinx|com\.github\.bumptech\.|org\.michaelevans\.)')
FORCED = {'androidx.lifecycle:*': '2.8.7', 'org.jetbrains.kotlin:kotlin-stdlib': '2.2.21',
          'org.jetbrains.kotlin:kotlin-stdlib-jdk7': '2.2.21', 'org.jetbrains.kotlin:kotlin-stdlib-jdk8': '2.2.21'}
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common'}


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        key.append((1, int(p), '') if p.isdigit() else (0, 0, p))
    # a release sorts after its alpha/beta/rc
    return key + [(0.5, 0, '')] if all(p.isdigit() for p in parts) else key


def plain(v):
    v = v.strip()
    m = re.match(r'^[\[(]([^,\])]*)', v)
    return m.group(1).strip() if m else v


def forced(ga):
    return FORCED.get(ga) or FORCED.get(ga.split(':')[0] + ':*')


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')


def fetch(gav):
    g, a, v = gav
    if not os.path.exists(pom_path(g, a, v)):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return gav, os.path.exists(pom_path(g, a, v))


def parse(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    ns = {'m': root.tag[1:].split('}')[0]} if root.tag.startswith('{') else {'m': ''}
    q = (lambda p: p.replace('m:', '')) if not ns['m'] else (lambda p: p)
    props = {'project.version': v, 'version': v}
    for p in root.findall(q('m:properties/*'), ns):
        props[p.tag.split('}')[-1]] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    packaging = (root.findtext(q('m:packaging'), 'jar', ns) or 'jar').strip()
    deps = []
    for d in root.findall(q('m:dependencies/m:dependency'), ns):
        t = lambda k: sub(d.findtext(q('m:' + k), '', ns)).strip()
        if t('optional') == 'true' or t('scope') in ('test', 'provided', 'system') or not t('version'):
            continue
        deps.append((t('groupId'), t('artifactId'), plain(t('version'))))
    cons = [(sub(d.findtext(q('m:groupId'), '', ns)).strip(), sub(d.findtext(q('m:artifactId'), '', ns)).strip(),
             plain(sub(d.findtext(q('m:version'), '', ns))))
            for d in root.findall(q('m:dependencyManagement/m:dependencies/m:dependency'), ns)]
    return packaging, deps, cons


def main():
    roots = []
    for line in open(os.path.join(ROOT, 'tools', 'deps.txt')):
        line = line.split('#')[0].strip()
        if line:
            g, a, v, *rest = line.split(':')
            roots.append((g, a, v, 'test' if rest else 'compile'))
    best, info, constraints = {}, {}, {}
    asked = lambda ga, v: best.__setitem__(ga, max(best.get(ga, v), v, key=vkey))
    for g, a, v, _ in roots:
        asked(f'{g}:{a}', v)
    with ThreadPoolExecutor(6) as pool:
        while True:
            for ga in list(best):
                if forced(ga):
                    best[ga] = forced(ga)
                if ga in constraints and vkey(constraints[ga]) > vkey(best[ga]) and not forced(ga):
                    best[ga] = constraints[ga]
            todo = [(*ga.split(':'), v) for ga, v in best.items()
                    if ANDROID.match(ga) and ga not in SKIP and info.get(ga, (None,))[0] != v]
            if not todo:
                break
            results = list(pool.map(fetch, todo))
            missing = [':'.join(gav) for gav, ok in results if not ok]
            if missing:
                sys.exit('no POM for ' + ' '.join(missing))
            for (g, a, v), ok in results:
                packaging, deps, cons = parse(g, a, v)
                info[f'{g}:{a}'] = (v, packaging, deps)
                for cg, ca, cv in cons:
                    if cv and '$' not in cv:
                        constraints[f'{cg}:{ca}'] = max(constraints.get(f'{cg}:{ca}', cv), cv, key=vkey)
                for dg, da, dv in deps:
                    if '$' not in dv and f'{dg}:{da}' not in SKIP:
                        asked(f'{dg}:{da}', dv)
    # reachability from main and from test roots, at the chosen versions
    def reach(rs):
        seen, stack = set(), [f'{g}:{a}' for g, a, _, _ in rs]
        while stack:
            ga = stack.pop()
            if ga in seen or ga in SKIP:
                continue
            seen.add(ga)
            stack += [f'{g}:{a}' for g, a, _ in info.get(ga, (0, 0, []))[2]]
        return seen
    main_set = reach([r for r in roots if r[3] == 'compile'])
    every = reach(roots)
    out = []
    for ga in sorted(every):
        g, a = ga.split(':')
        v = best[ga]
        kind = 'jar'
        if ga in info:
            packaging, deps = info[ga][1], info[ga][2]
            if packaging == 'pom' or any(dg == g and da in (a + '-jvm', a + '-android') for dg, da, _ in deps):
                continue  # a Gradle module's Maven face: its -jvm/-android artifact is listed instead
            kind = 'aar' if packaging == 'aar' else 'jar'
        x = f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        if kind == 'aar':
            x += '<type>aar</type>'
        if ga not in main_set:
            x += '<scope>test</scope>'
        if ga in info:
            x += '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
        out.append(x + '</dependency>')
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    begin, end = '<!-- BEGIN generated deps -->', '    <!-- END generated deps -->'
    i, j = pom.index(begin) + len(begin), pom.index(end)
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom[:i] + '\n' + '\n'.join(out) + '\n' + pom[j:])
    print(f'{len(out)} dependencies written')


if __name__ == '__main__':
    main()
