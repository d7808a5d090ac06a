#!/usr/bin/env python3
"""Flatten the dependency graph of deps.pom.xml into pom.xml, Gradle-style.

Why: androidx / KMP POMs (1) pin siblings with exact ranges like [1.7.0] that Maven's
nearest-wins cannot reconcile, (2) refer to AAR-only artifacts without <type>aar</type>, so Maven
asks for a .jar that does not exist, and (3) KMP "root" names resolve to a metadata jar.
So: collect the graph of deps.pom.xml (collection only, no downloads of jars), pin every
groupId:artifactId to the HIGHEST version seen (iterating until stable), then write every node of
the final graph into pom.xml between the LOCK markers as a direct dependency with the right type
(packaging aar -> <type>aar</type>), no transitive dependencies (<exclusion>*</exclusion>).
Scopes: compile/runtime -> compile, test -> test, provided -> provided.

usage: tools/lockdeps.py [deps.pom.xml] [pom.xml]
"""
import os, re, subprocess, sys, shutil
src = sys.argv[1] if len(sys.argv) > 1 else 'deps.pom.xml'
dst = sys.argv[2] if len(sys.argv) > 2 else 'pom.xml'
work = 'target/lock'
os.makedirs(work, exist_ok=True)
wpom = os.path.join(work, 'pom.xml')
p = open(src).read()
if '<!-- pinned -->' not in p:
    sys.exit('deps.pom.xml needs "<!-- pinned -->" inside <dependencyManagement><dependencies>')
open(wpom, 'w').write(p.replace('<!-- pinned -->', '<!-- pinned -->\n<!-- /pinned -->'))
M2 = os.path.expanduser('~/.m2/repository')

def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r'[.\-]', v)]

coord = re.compile(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(jar|aar|pom|bundle):(\[?[0-9][A-Za-z0-9_.\-]*\]?)')
def tree():
    r = subprocess.run(['mvn', '-B', '-f', wpom, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree',
                        '-Dverbose'], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr

def read_pom(g, a, v):
    pom = os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
    if not os.path.exists(pom):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       capture_output=True)
    try:
        return open(pom).read()
    except OSError:
        return ''

def constraints(g, a, v):
    """Gradle constraints survive in androidx POMs as <dependencyManagement> entries."""
    t = read_pom(g, a, v)
    m = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', t, re.S)
    if not m: return []
    res = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', m.group(1), re.S):
        f = dict(re.findall(r'<(groupId|artifactId|version|scope|type)>\s*([^<]*?)\s*</\1>', d))
        if f.get('scope') == 'import' or f.get('type') == 'pom' or 'version' not in f or '$' in f['version']: continue
        res.append((f['groupId'], f['artifactId'], f['version'].strip('[]').split(',')[0]))
    return res

def packaging(g, a, v):
    t = read_pom(g, a, v)
    if not t: return 'jar'
    t = re.sub(r'<parent>.*?</parent>|<dependencies>.*|<dependencyManagement>.*', '', t, flags=re.S)
    m = re.search(r'<packaging>\s*(\w+)\s*</packaging>', t)
    return m.group(1) if m else 'jar'

pinned = {}
for it in range(40):
    rc, out = tree()
    seen = {}
    for g, a, t, v in coord.findall(out):
        if t == 'pom': continue
        v = v.strip('[]')
        if (g, a) not in seen or vkey(v) > vkey(seen[(g, a)]): seen[(g, a)] = v
    # a pinned version hides the one the POM asked for: "(version managed from X)" counts as seen too
    for g, a, mv in re.findall(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(?:jar|aar):[^:\s]+:\w+[ ]*[-(][^)]*?version managed from \[?([0-9][A-Za-z0-9_.\-]*)', out):
        if vkey(mv) > vkey(seen.get((g, a), '0')): seen[(g, a)] = mv
    for (g, a), v in list(seen.items()):
        for cg, ca, cv in constraints(g, a, v):
            if (cg, ca) in seen and vkey(cv) > vkey(seen[(cg, ca)]): seen[(cg, ca)] = cv
    changed = False
    for k, v in seen.items():
        if k not in pinned or vkey(v) > vkey(pinned[k]):
            pinned[k] = v; changed = True
    print(f'iteration {it}: rc={rc} pinned={len(pinned)} changed={changed}', file=sys.stderr)
    if not changed and rc == 0:
        break
    # (re)write the pinned block: every g:a at the highest version, for both jar and aar types
    lines = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    f'<type>{t}</type></dependency>\n'
                    for (g, a), v in sorted(pinned.items()) for t in ('jar', 'aar'))
    q = open(wpom).read()
    q = re.sub(r'<!-- pinned -->\n.*?<!-- /pinned -->', lambda m: '<!-- pinned -->\n' + lines + '<!-- /pinned -->', q, flags=re.S)
    # a direct dependency's own version is raised too (else its children stay at the old version)
    def raise_direct(m):
        g, a, v = m.group(1), m.group(2), m.group(3)
        pv = pinned.get((g, a))
        return m.group(0).replace(f'<version>{v}</version>', f'<version>{pv}</version>') if pv and vkey(pv) > vkey(v) else m.group(0)
    head_, sep_, deps_ = q.partition('</dependencyManagement>')
    deps_ = re.sub(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<$]+)</version>', raise_direct, deps_)
    q = head_ + sep_ + deps_
    open(wpom, 'w').write(q)
else:
    sys.exit('did not converge:\n' + out[-3000:])
open(os.path.join(work, 'tree.txt'), 'w').write(out)
# a version that deps.pom.xml's <dependencyManagement> names outright (no BOM) is held, not raised
for g, a, v in re.findall(r'<dependency><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version></dependency>',
                          p.partition('</dependencyManagement>')[0].partition('<!-- pinned -->')[2]):
    pinned[(g, a)] = v

# nodes that survived conflict resolution are printed without parentheses
nodes = {}
for line in out.splitlines():
    m = re.match(r'\[INFO\] [| ]*[+\\]- \(?([^ (]\S*)', line)
    if not m: continue
    parts = m.group(1).split(':')
    if len(parts) == 5: g, a, t, v, s = parts; c = ''
    elif len(parts) == 6: g, a, t, c, v, s = parts
    else: continue
    if t == 'pom': continue
    scope = {'compile': 'compile', 'runtime': 'compile', 'test': 'test', 'provided': 'provided', 'system': None}[s]
    if scope is None: continue
    key = (g, a, c)
    old = nodes.get(key)
    # broadest scope wins: compile > provided > test
    rank = {'compile': 0, 'provided': 1, 'test': 2}
    v = pinned.get((g, a), v)
    if old is None or rank[scope] < rank[old[1]]:
        nodes[key] = (v, scope)

out_lines = []
for (g, a, c), (v, scope) in sorted(nodes.items(), key=lambda kv: ({'provided': 0, 'compile': 1, 'test': 2}[kv[1][1]], kv[0])):
    pk = packaging(g, a, v)
    if pk == 'pom':
        continue  # e.g. kotlin-stdlib-common 2.x: a POM only, its dependencies are already in the graph
    typ = 'aar' if pk == 'aar' else 'jar'
    out_lines.append(
        f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        + (f'<classifier>{c}</classifier>' if c else '')
        + (f'<type>{typ}</type>' if typ != 'jar' else '')
        + (f'<scope>{scope}</scope>' if scope != 'compile' else '')
        + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
block = '\n'.join(out_lines) + '\n'
q = open(dst).read()
q2 = re.sub(r'(    <!-- BEGIN LOCK[^\n]*\n).*?(    <!-- END LOCK -->)', lambda m: m.group(1) + block + m.group(2), q, flags=re.S)
if q2 == q and block not in q:
    sys.exit('pom.xml needs "    <!-- BEGIN LOCK ... -->" and "    <!-- END LOCK -->" lines inside <dependencies>')
open(dst, 'w').write(q2)
print(f'{len(out_lines)} locked dependencies written to {dst} '
      f'({sum(1 for l in out_lines if "<type>aar" in l)} AARs)', file=sys.stderr)
