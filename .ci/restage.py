#!/usr/bin/env python3
"""Recomputes the staged build's exclude list in pom.xml: starts from every first-commit source
(or, with --keep, from the current list), compiles, and excludes each file that fails, until the
build compiles. Prints what changed. Run from the checkout's root."""
import re, subprocess, sys
POM = 'pom.xml'
START, END = '<!-- Staged build: first-commit sources that do not compile yet -->', '</fileset>'
pom = open(POM).read()
head, rest = pom.split(START, 1)
body, tail = rest.split(END, 1)
indent = re.search(r'\n( *)<exclude', body)
indent = indent.group(1) if indent else ' ' * 20
before = set(re.findall(r'<exclude name="([^"]+)"/>', body))
excl = set(before) if '--keep' in sys.argv else set()

def write(ex):
    lines = ''.join(f'{indent}<exclude name="{e}"/>\n' for e in sorted(ex))
    open(POM, 'w').write(head + START + '\n' + lines + indent[:-2] + END + tail)

while True:
    write(excl)
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    bad = set(re.findall(r'staged-src/(\S+?\.(?:kt|java))\b', out))
    stubs = [b for b in bad if not b.startswith('com/lanvonex/')]
    if r.returncode == 0:
        break
    if not bad or stubs:
        print(out[-6000:])
        print('restage: stopped; errors outside the project files:', stubs)
        sys.exit(1)
    excl |= bad
    print(f'restage: excluding {len(bad)} more ({len(excl)} in all)', flush=True)
print(f'restage: {len(excl)} excluded; newly in the build: {len(before - excl)}; newly out: {len(excl - before)}')
for f in sorted(before - excl):
    print('  in ', f)
for f in sorted(excl - before):
    print('  out', f)
