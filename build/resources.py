#!/usr/bin/env python3
"""Resources step of the app build (run by app/pom.xml in generate-sources).

usage: resources.py <root> <app target dir> <unpacked aars dir>

1. Copies each library's res (libs/target/aars/<lib>/res) to <target>/aapt/res/<lib>/, rewritten so
   that Debian's aapt v1 (framework-res of API 29) accepts it. Cached: a library is copied again only
   when its res (file names, sizes, times), the macro table or this script change.
2. Runs aapt package once over src/main/res (first, highest priority) and every library's fixed res,
   dependents before their dependencies, with -I framework-res.apk, the app's manifest and
   --auto-add-overlay: <target>/resources.ap_ and flipboard.core.R / com.flipboard.ui.core.R in
   <target>/generated-sources/r.
3. Writes each library's R.java (package from its AndroidManifest.xml) with the names of its own R.txt
   and the values of the app's R; the packages whose R.java is part of src/main/java are left alone.
4. Writes <target>/generated-test-resources/com/android/tools/test_config.properties for Robolectric.
Steps 2 and 3 are skipped when none of their inputs changed since the last run.

src/main/res/values/public.xml fixes the ids that the R.java files of the first commit use. They give attr
the type id 0x04, and aapt v1 aborts unless attr is 0x01 ("First type is not attr!"): aapt is handed a copy
of public.xml with the two type ids swapped, and the swap is undone in resources.arsc, in every compiled
XML of the package and in the generated R.java (IdSwapper). A public.xml name that no res folder defines
is left out with a warning (APP_STRICT_PUBLIC=1: an error instead).
Files left in <target>/aapt: aapt-command.txt, aapt.log, res-order.txt, missing-library-r-fields.txt
(R.txt names of a library that no res defines: written as 0), undefined-public.txt.

APP_EXTRA_RES (optional, os.pathsep-separated folders): more res folders, put right after
src/main/res (for trials before src/main/res is complete).
Only the Python standard library is used.
"""
import hashlib
import json
import os
import re
import shutil
import subprocess
import sys
import struct
import time
import zipfile

VERSION = '1'  # bump to force every cached step to run again
FRAMEWORK_RES = os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
APP_R_PACKAGE = 'flipboard.core'
EXTRA_R_PACKAGES = ['com.flipboard.ui.core']
# Packages whose R.java is a source file of the first commit (src/main/java): never generated here.
SOURCE_R_PACKAGES = {
    'flipboard.app', 'flipboard.gui', 'flipboard.ads', 'flipboard.mraid', 'androidx.palette',
    'com.iab.omid.library.flipboard', 'com.squareup.leakcanary.plumber',
    'com.squareup.leakcanary.plumber.core',
}
RES_AUTO = 'http://schemas.android.com/apk/res-auto'


def die(msg):
    sys.stderr.write('resources.py: ERROR: %s\n' % msg)
    sys.exit(1)


def tree_signature(path):
    """Hash of every file's relative path, size and mtime under path ('' if it does not exist)."""
    if not os.path.isdir(path):
        return ''
    h = hashlib.sha1()
    for d, dirs, files in os.walk(path):
        dirs.sort()
        for f in sorted(files):
            p = os.path.join(d, f)
            st = os.stat(p)
            h.update(('%s\0%d\0%d\n' % (os.path.relpath(p, path), st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def file_hash(path):
    if not os.path.exists(path):
        return ''
    with open(path, 'rb') as f:
        return hashlib.sha1(f.read()).hexdigest()


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write_if_changed(path, text):
    if os.path.exists(path) and read(path) == text:
        return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    tmp = path + '.tmp'
    with open(tmp, 'w', encoding='utf-8') as f:
        f.write(text)
    os.replace(tmp, path)
    return True


# ---------------------------------------------------------------------------------------------
# Libraries and their order

class Lib:
    def __init__(self, name, path):
        self.name = name
        self.path = path
        self.res = os.path.join(path, 'res')
        self.has_res = os.path.isdir(self.res) and any(fs for _, _, fs in os.walk(self.res))
        self.rtxt = os.path.join(path, 'R.txt')
        self.package = None
        mf = os.path.join(path, 'AndroidManifest.xml')
        if os.path.exists(mf):
            m = re.search(r'<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"', read(mf), re.S)
            if m:
                self.package = m.group(1)
        self.ga = None


def pom_text(path):
    return re.sub(r'<!--.*?-->', '', read(path), flags=re.S)


def pom_dependencies(text):
    """(groupId, artifactId) of the <dependencies> of a pom (not dependencyManagement), test scope left out."""
    text = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', text, flags=re.S)
    out = []
    for block in re.findall(r'<dependencies>(.*?)</dependencies>', text, re.S):
        for dep in re.findall(r'<dependency>(.*?)</dependency>', block, re.S):
            g = re.search(r'<groupId>\s*([^<\s]+)\s*</groupId>', dep)
            a = re.search(r'<artifactId>\s*([^<\s]+)\s*</artifactId>', dep)
            s = re.search(r'<scope>\s*([^<\s]+)\s*</scope>', dep)
            if g and a and not (s and s.group(1) in ('test', 'import')):
                out.append((g.group(1), a.group(1)))
    return out


def local_repository():
    for key in ('MAVEN_REPO_LOCAL',):
        if os.environ.get(key):
            return os.environ[key]
    settings = os.path.expanduser('~/.m2/settings.xml')
    if os.path.exists(settings):
        m = re.search(r'<localRepository>\s*([^<]+?)\s*</localRepository>', pom_text(settings))
        if m:
            return os.path.expanduser(m.group(1).replace('${user.home}', os.path.expanduser('~')))
    return os.path.expanduser('~/.m2/repository')


def order_libraries(root, libs):
    """Highest priority first: a library before the libraries it depends on (as Gradle merges them),
    otherwise in the order of libs/pom.xml. Dependencies come from the poms in the local repository."""
    declared = []  # (g, a, v) in libs/pom.xml order
    libs_pom = os.path.join(root, 'libs', 'pom.xml')
    if os.path.exists(libs_pom):
        for dep in re.findall(r'<dependency>(.*?)</dependency>', pom_text(libs_pom), re.S):
            g = re.search(r'<groupId>\s*([^<\s]+)', dep)
            a = re.search(r'<artifactId>\s*([^<\s]+)', dep)
            v = re.search(r'<version>\s*([^<\s]+)', dep)
            if g and a and v:
                declared.append((g.group(1), a.group(1), v.group(1)))
    by_dir = {'%s-%s' % (a, v): (g, a, v) for g, a, v in declared}
    rank = {'%s-%s' % (a, v): i for i, (g, a, v) in enumerate(declared)}
    repo = local_repository()
    by_ga = {}
    for lib in libs:
        if lib.name in by_dir:
            g, a, v = by_dir[lib.name]
            lib.ga = (g, a)
            by_ga[(g, a)] = lib
    deps = {lib.name: set() for lib in libs}
    poms_found = 0
    for lib in libs:
        if not lib.ga:
            continue
        g, a = lib.ga
        v = by_dir[lib.name][2]
        pom = os.path.join(repo, *g.split('.'), a, v, '%s-%s.pom' % (a, v))
        if not os.path.exists(pom):
            continue
        poms_found += 1
        for ga in pom_dependencies(pom_text(pom)):
            dep = by_ga.get(ga)
            if dep is not None and dep is not lib:
                deps[lib.name].add(dep.name)
    # Kahn: emit a library once every library that depends on it has been emitted.
    dependents = {lib.name: 0 for lib in libs}
    for n, ds in deps.items():
        for d in ds:
            dependents[d] += 1
    key = lambda lib: (rank.get(lib.name, 1 << 30), lib.name)
    pending = sorted(libs, key=key)
    out = []
    while pending:
        ready = [lib for lib in pending if dependents[lib.name] == 0]
        if not ready:  # a cycle: take the first one
            ready = pending[:1]
        lib = ready[0]
        pending.remove(lib)
        out.append(lib)
        for d in deps[lib.name]:
            dependents[d] -= 1
    return out, poms_found


# ---------------------------------------------------------------------------------------------
# Rewriting a library's res for aapt v1

MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*?\n?', re.S)


def collect_macros(libs):
    macros = {}
    for lib in libs:
        if not lib.has_res:
            continue
        for d in sorted(os.listdir(lib.res)):
            if not d.startswith('values'):
                continue
            for f in sorted(os.listdir(os.path.join(lib.res, d))):
                if f.endswith('.xml'):
                    text = read(os.path.join(lib.res, d, f))
                    if '<macro' in text:
                        for name, value in MACRO_RE.findall(text):
                            macros.setdefault(name, value.strip())
    # macros may name macros
    def expand(v, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros.get(m.group(1), m.group(0)), depth + 1)
                      if depth < 10 else m.group(0), v)
    return {k: expand(v) for k, v in macros.items()}


# Material You colours (API 31+) that framework-res of API 29 lacks: written as fixed colours, tones
# of a Material 3 style palette (blue primary) computed here, so that -v31/-v34 resources still compile.
PALETTES = {  # name: (hue in CIELAB degrees, chroma)
    'accent1': (285, 40), 'accent2': (285, 16), 'accent3': (340, 28),
    'neutral1': (285, 4), 'neutral2': (285, 8), 'error': (35, 70),
}
SHADE_TONE = {'0': 100, '10': 99, '50': 95, '100': 90, '200': 80, '300': 70, '400': 60, '500': 50,
              '600': 40, '700': 30, '800': 20, '900': 10, '1000': 0}
ROLE_TONES = {  # role: (palette, light tone, dark tone)
    'primary': ('accent1', 40, 80), 'on_primary': ('accent1', 100, 20),
    'primary_container': ('accent1', 90, 30), 'on_primary_container': ('accent1', 10, 90),
    'secondary': ('accent2', 40, 80), 'on_secondary': ('accent2', 100, 20),
    'secondary_container': ('accent2', 90, 30), 'on_secondary_container': ('accent2', 10, 90),
    'tertiary': ('accent3', 40, 80), 'on_tertiary': ('accent3', 100, 20),
    'tertiary_container': ('accent3', 90, 30), 'on_tertiary_container': ('accent3', 10, 90),
    'error': ('error', 40, 80), 'on_error': ('error', 100, 20),
    'error_container': ('error', 90, 30), 'on_error_container': ('error', 10, 90),
    'background': ('neutral1', 99, 10), 'on_background': ('neutral1', 10, 90),
    'surface': ('neutral1', 98, 6), 'on_surface': ('neutral1', 10, 90),
    'surface_variant': ('neutral2', 90, 30), 'on_surface_variant': ('neutral2', 30, 80),
    'outline': ('neutral2', 50, 60), 'outline_variant': ('neutral2', 80, 30),
    'surface_dim': ('neutral1', 87, 6), 'surface_bright': ('neutral1', 98, 24),
    'surface_container_lowest': ('neutral1', 100, 4), 'surface_container_low': ('neutral1', 96, 10),
    'surface_container': ('neutral1', 94, 12), 'surface_container_high': ('neutral1', 92, 17),
    'surface_container_highest': ('neutral1', 90, 22),
    'primary_fixed': ('accent1', 90, 90), 'primary_fixed_dim': ('accent1', 80, 80),
    'on_primary_fixed': ('accent1', 10, 10), 'on_primary_fixed_variant': ('accent1', 30, 30),
    'secondary_fixed': ('accent2', 90, 90), 'secondary_fixed_dim': ('accent2', 80, 80),
    'on_secondary_fixed': ('accent2', 10, 10), 'on_secondary_fixed_variant': ('accent2', 30, 30),
    'tertiary_fixed': ('accent3', 90, 90), 'tertiary_fixed_dim': ('accent3', 80, 80),
    'on_tertiary_fixed': ('accent3', 10, 10), 'on_tertiary_fixed_variant': ('accent3', 30, 30),
}


def tone_colour(palette, tone):
    import math
    hue, chroma = PALETTES[palette]
    chroma *= max(0.0, min(1.0, tone / 30.0, (100 - tone) / 30.0))
    a = chroma * math.cos(math.radians(hue))
    b = chroma * math.sin(math.radians(hue))
    fy = (tone + 16) / 116.0
    fx, fz = fy + a / 500.0, fy - b / 200.0
    finv = lambda t: t ** 3 if t ** 3 > 0.008856 else (116 * t - 16) / 903.3
    x, y, z = 0.95047 * finv(fx), finv(fy), 1.08883 * finv(fz)
    rgb = (3.2406 * x - 1.5372 * y - 0.4986 * z, -0.9689 * x + 1.8758 * y + 0.0415 * z,
           0.0557 * x - 0.2040 * y + 1.0570 * z)
    gamma = lambda c: 12.92 * c if c <= 0.0031308 else 1.055 * c ** (1 / 2.4) - 0.055
    return '#ff' + ''.join('%02x' % round(255 * max(0.0, min(1.0, gamma(c)))) for c in rgb)


def system_colour(name):
    m = re.match(r'system_(accent[123]|neutral[12])_(\d+)$', name)
    if m and m.group(2) in SHADE_TONE:
        return tone_colour(m.group(1), SHADE_TONE[m.group(2)])
    m = re.match(r'system_(.+?)(?:_(light|dark))?$', name)
    if m and m.group(1) in ROLE_TONES:
        palette, light, dark = ROLE_TONES[m.group(1)]
        return tone_colour(palette, dark if m.group(2) == 'dark' else light)
    return None


class Rewriter:
    def __init__(self, macros):
        self.macros = macros
        self.unknown_system = set()
        self.counts = {}

    def count(self, what, n=1):
        if n:
            self.counts[what] = self.counts.get(what, 0) + n

    def sub(self, what, pattern, repl, text, flags=0):
        text, n = re.subn(pattern, repl, text, flags=flags)
        self.count(what, n)
        return text

    def common(self, text):
        if '@macro/' in text:
            text = self.sub('@macro', r'@macro/([\w.]+)',
                            lambda m: self.macros.get(m.group(1), m.group(0)), text)
        if '@android:color/system_' in text:
            def colour(m):
                c = system_colour(m.group(1))
                if c is None:
                    self.unknown_system.add(m.group(1))
                    return m.group(0)
                return c
            text = self.sub('@android:color/system_*', r'@android:color/(system_\w+)', colour, text)
        return text

    def values(self, text):
        text = self.common(text)
        if '<macro' in text:
            text = self.sub('<macro>', MACRO_RE, '', text)
        # core's ColorStateListItem: <attr name="android:lStar"/> (API 31) is unknown to aapt v1
        text = self.sub('android:lStar attr', r'[ \t]*<attr\s+name="android:lStar"\s*/>[ \t]*\n?', '', text)
        # <id name="x"/> -> <item name="x" type="id"/>
        text = self.sub('<id>', r'<id(\s[^>]*?)\s*/>', r'<item\1 type="id"/>', text)
        text = self.sub('<id>', r'<id(\s[^>]*?)>(.*?)</id>', r'<item\1 type="id">\2</item>', text, re.S)
        # <attr format=".." name="android:.."/> in a declare-styleable: "already defined"
        def drop_format(m):
            tag = m.group(0)
            if re.search(r'\bname="android:', tag) and 'format=' in tag:
                self.count('android: attr format')
                return re.sub(r'\s+format="[^"]*"', '', tag)
            return tag
        text = re.sub(r'<attr\b[^>]*>', drop_format, text)
        # percent dimens: "Fraction types not allowed"
        text = self.sub('percent <dimen>', r'<dimen(\s+name="[^"]+")\s*>(\s*-?[\d.]+%p?\s*)</dimen>',
                        r'<item\1 type="dimen" format="fraction">\2</item>', text)
        return text

    def xml(self, text):
        text = self.common(text)
        if 'android:lStar' in text:
            m = re.search(r'xmlns:(\w+)="%s"' % re.escape(RES_AUTO), text)
            prefix = m.group(1) if m else 'app'
            if not m:
                if re.search(r'xmlns:app="', text):
                    prefix = 'lstarapp'
                text = re.sub(r'(<(?!\?)(?!!)[\w.:-]+)', r'\1 xmlns:%s="%s"' % (prefix, RES_AUTO), text, count=1)
            text = self.sub('android:lStar', r'\bandroid:lStar=', prefix + ':lStar=', text)
        # ids used before the layout declares them
        text = self.sub('@id -> @+id', r'(["\s>])@id/', r'\1@+id/', text)
        return text


def fix_library_res(lib, dest, rewriter):
    if os.path.exists(dest):
        shutil.rmtree(dest)
    for d, dirs, files in os.walk(lib.res):
        rel = os.path.relpath(d, lib.res)
        out = os.path.join(dest, rel)
        os.makedirs(out, exist_ok=True)
        top = rel.split(os.sep)[0]
        for f in files:
            src, dst = os.path.join(d, f), os.path.join(out, f)
            if f.endswith('.xml'):
                text = read(src)
                new = rewriter.values(text) if top.startswith('values') else rewriter.xml(text)
                with open(dst, 'w', encoding='utf-8') as fh:
                    fh.write(new)
            else:
                shutil.copyfile(src, dst)
    # ids that only "@+id/" in XML files create: aapt v1 sees them too late for public.xml
    # ("Public symbol id/x declared here is not defined"), so each is also declared in values.
    declared, created = set(), set()
    for d, dirs, files in os.walk(dest):
        values = os.path.relpath(d, dest).split(os.sep)[0].startswith('values')
        for f in files:
            if f.endswith('.xml'):
                text = read(os.path.join(d, f))
                if values:
                    declared.update(re.findall(r'<item\b(?=[^>]*\btype="id")[^>]*\bname="([^"]+)"', text))
                else:
                    created.update(re.findall(r'@\+id/([\w.]+)', text))
    if created - declared:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'aapt-ids.xml'), 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- build/resources.py: the ids of @+id -->\n'
                     '<resources>\n%s</resources>\n'
                     % ''.join('    <item type="id" name="%s"/>\n' % n for n in sorted(created - declared)))


# ---------------------------------------------------------------------------------------------
# Type ids: aapt v1 insists that attr is type 1 ("First type is not attr!"), while the R.java files of
# the first commit (and so src/main/res/values/public.xml) give attr the type id 0x04 and anim 0x01.
# aapt therefore gets a public.xml whose type ids are swapped (attr 0x01, anim 0x04), and its output
# (resources.arsc, every compiled XML of the package, the R.java files) is swapped back afterwards.

PUBLIC_RE = re.compile(r'(<public\b[^>]*?\bid\s*=\s*")(0x[0-9a-fA-F]{8})(")')


def type_swap(public_xml):
    """{aapt type id: final type id} (a transposition of 1 and attr's type id), or {}."""
    if not public_xml or not os.path.exists(public_xml):
        return {}
    for m in re.finditer(r'<public\b[^>]*>', read(public_xml)):
        tag = m.group(0)
        t = re.search(r'\btype\s*=\s*"(\w+)"', tag)
        i = re.search(r'\bid\s*=\s*"(0x[0-9a-fA-F]+)"', tag)
        if t and i and t.group(1) == 'attr':
            tid = (int(i.group(1), 16) >> 16) & 0xff
            return {} if tid == 1 else {1: tid, tid: 1}
    return {}


def swap_public_xml(text, swap):
    def repl(m):
        v = int(m.group(2), 16)
        t = (v >> 16) & 0xff
        if v >> 24 == 0x7f and t in swap:
            v = (v & 0xff00ffff) | (swap[t] << 16)
        return '%s0x%08x%s' % (m.group(1), v, m.group(3))
    return PUBLIC_RE.sub(repl, text)


class IdSwapper:
    """Applies a type-id permutation of package 0x7f to an .ap_ (resources.arsc and compiled XML)."""
    REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute

    def __init__(self, swap):
        self.swap = swap
        self.changed = 0

    def rid(self, v):
        if v >> 24 == 0x7f:
            t = (v >> 16) & 0xff
            if t in self.swap:
                self.changed += 1
                return (v & 0xff00ffff) | (self.swap[t] << 16)
        return v

    def value(self, b, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
        dtype = b[off + 3]
        if dtype in self.REF_TYPES:
            v, = struct.unpack_from('<I', b, off + 4)
            struct.pack_into('<I', b, off + 4, self.rid(v))

    def arsc(self, data):
        b = bytearray(data)
        typ, hsize, size, npkg = struct.unpack_from('<HHII', b, 0)
        if typ != 0x0002:
            die('resources.arsc: not a resource table')
        off = hsize
        while off < size:
            ctype, chsize, csize = struct.unpack_from('<HHI', b, off)
            if ctype == 0x0200:
                self.package(b, off, chsize, csize)
            off += csize
        return bytes(b)

    def package(self, b, pkg, hsize, psize):
        pid, = struct.unpack_from('<I', b, pkg + 8)
        if pid != 0x7f:
            return
        type_strings, = struct.unpack_from('<I', b, pkg + 8 + 4 + 256)
        pool = pkg + type_strings
        _, phsize, _, count, styles, flags = struct.unpack_from('<HHIIII', b, pool)
        offsets = [struct.unpack_from('<I', b, pool + phsize + 4 * i)[0] for i in range(count)]
        for a, c in self.swap.items():  # type string i names type id i + 1
            if a < c and c <= count:
                offsets[a - 1], offsets[c - 1] = offsets[c - 1], offsets[a - 1]
        for i, o in enumerate(offsets):
            struct.pack_into('<I', b, pool + phsize + 4 * i, o)
        struct.pack_into('<I', b, pool + 16, flags & ~1)  # no longer sorted
        off = pkg + hsize
        end = pkg + psize
        while off < end:
            ctype, chsize, csize = struct.unpack_from('<HHI', b, off)
            if ctype in (0x0201, 0x0202):  # type, type spec: the id is the byte after the header
                tid = b[off + 8]
                b[off + 8] = self.swap.get(tid, tid)
            if ctype == 0x0201:
                self.type_chunk(b, off, chsize)
            off += csize

    def type_chunk(self, b, off, hsize):
        flags = b[off + 9]
        count, entries_start = struct.unpack_from('<II', b, off + 12)
        if flags & 0x01:  # sparse: (u16 index, u16 offset/4) pairs
            offsets = [struct.unpack_from('<H', b, off + hsize + 4 * i + 2)[0] * 4 for i in range(count)]
        elif flags & 0x02:  # 16 bit offsets
            offsets = [struct.unpack_from('<H', b, off + hsize + 2 * i)[0] for i in range(count)]
            offsets = [o * 4 if o != 0xffff else 0xffffffff for o in offsets]
        else:
            offsets = [struct.unpack_from('<I', b, off + hsize + 4 * i)[0] for i in range(count)]
        for o in offsets:
            if o == 0xffffffff:
                continue
            e = off + entries_start + o
            esize, eflags = struct.unpack_from('<HH', b, e)
            if eflags & 0x0001:  # complex: parent, count, then ResTable_map (name, Res_value)
                parent, n = struct.unpack_from('<II', b, e + 8)
                struct.pack_into('<I', b, e + 8, self.rid(parent))
                m = e + esize
                for _ in range(n):
                    name, = struct.unpack_from('<I', b, m)
                    struct.pack_into('<I', b, m, self.rid(name))
                    self.value(b, m + 4)
                    m += 12
            else:
                self.value(b, e + esize)

    def xml(self, data):
        b = bytearray(data)
        _, hsize, size = struct.unpack_from('<HHI', b, 0)
        off = hsize
        while off < min(size, len(b)):
            ctype, chsize, csize = struct.unpack_from('<HHI', b, off)
            if csize == 0:
                break
            if ctype == 0x0180:  # resource map
                for p in range(off + chsize, off + csize, 4):
                    v, = struct.unpack_from('<I', b, p)
                    struct.pack_into('<I', b, p, self.rid(v))
            elif ctype == 0x0102:  # start element
                ext = off + chsize
                astart, asize, acount = struct.unpack_from('<HHH', b, ext + 8)
                for i in range(acount):
                    self.value(b, ext + astart + i * asize + 12)
            elif ctype == 0x0104:  # CDATA
                self.value(b, off + chsize + 4)
            off += csize
        return bytes(b)

    def apk(self, src, dst):
        with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
            for info in zin.infolist():
                data = zin.read(info)
                if info.filename == 'resources.arsc':
                    data = self.arsc(data)
                elif data[:4] == b'\x03\x00\x08\x00':
                    data = self.xml(data)
                zout.writestr(info, data)


def swap_r_java(path, swap):
    text = read(path)
    def repl(m):
        t = int(m.group(2), 16)
        return '0x7f%02x%s' % (swap.get(t, t), m.group(3)) if t in swap else m.group(0)
    new = re.sub(r'0x(7f)([0-9a-fA-F]{2})([0-9a-fA-F]{4})\b', repl, text)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(new)


# ---------------------------------------------------------------------------------------------
# R classes

def parse_app_r(path):
    """{type: {name: value}}, values are ints or lists of ints (styleable arrays)."""
    text = read(path)
    out = {}
    for cm in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
        cls, body = cm.group(1), cm.group(2)
        fields = out.setdefault(cls, {})
        for m in re.finditer(r'public static final int\[\] (\w+) = \{(.*?)\};', body, re.S):
            fields[m.group(1)] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(2))]
        for m in re.finditer(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+);', body):
            fields[m.group(1)] = int(m.group(2), 0)
    return out


def parse_rtxt(path):
    """[(javatype, type, name, value text)] of an R.txt."""
    out = []
    if not os.path.exists(path):
        return out
    for line in read(path).splitlines():
        parts = line.split(None, 3)
        if len(parts) >= 3:
            out.append((parts[0], parts[1], parts[2], parts[3] if len(parts) > 3 else ''))
    return out


def library_r_source(package, entries, app_r, missing):
    """entries: {type: {name: (javatype, value text)}} of the library's R.txt (or several)."""
    lines = ['/* Written by build/resources.py: names of the library\'s R.txt, values of the app\'s R. */',
             'package %s;' % package, '', 'public final class R {', '    private R() {}']
    for typ in sorted(entries):
        fields = entries[typ]
        app = app_r.get(typ, {})
        lines.append('')
        lines.append('    public static final class %s {' % typ)
        lines.append('        private %s() {}' % typ)
        for name in sorted(fields):
            jt, raw = fields[name]
            val = app.get(name)
            if val is None and typ == 'styleable' and jt == 'int':
                # an index the app's R lacks: <attr name="android:lStar"/> was dropped, the library's
                # own lStar attr stands in for it
                m = re.match(r'(\w+?)_android_(\w+)$', name)
                if m and '%s_%s' % (m.group(1), m.group(2)) in app:
                    val = app['%s_%s' % (m.group(1), m.group(2))]
            if jt == 'int[]':
                if not isinstance(val, list):
                    missing.append('%s:%s/%s' % (package, typ, name))
                    val = []
                body = ', '.join('0x%08x' % v for v in val)
                lines.append('        public static int[] %s = { %s };' % (name, body))
            else:
                if not isinstance(val, int):
                    missing.append('%s:%s/%s' % (package, typ, name))
                    val = 0
                lines.append('        public static int %s = %s;' % (name, '0x%08x' % val if typ != 'styleable' else val))
        lines.append('    }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


# ---------------------------------------------------------------------------------------------

def main():
    if len(sys.argv) != 4:
        die('usage: resources.py <root> <app target dir> <unpacked aars dir>')
    t0 = time.time()
    root, target, aars = (os.path.abspath(a) for a in sys.argv[1:])
    script_hash = file_hash(os.path.abspath(__file__))
    work = os.path.join(target, 'aapt')
    fixed_root = os.path.join(work, 'res')
    gen_r = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(root, 'src', 'main', 'res')
    extra_res = [os.path.abspath(p) for p in os.environ.get('APP_EXTRA_RES', '').split(os.pathsep) if p]
    os.makedirs(work, exist_ok=True)
    os.makedirs(gen_r, exist_ok=True)

    if not os.path.exists(manifest):
        die('no manifest at %s' % manifest)
    if not os.path.exists(FRAMEWORK_RES):
        die('no %s (apt-get install android-framework-res?)' % FRAMEWORK_RES)
    aapt = shutil.which('aapt')
    if not aapt:
        die('no aapt on PATH (apt-get install aapt)')
    if not os.path.isdir(aars):
        die('no unpacked aars at %s (cd libs && mvn install)' % aars)

    libs = [Lib(n, os.path.join(aars, n)) for n in sorted(os.listdir(aars))
            if os.path.isdir(os.path.join(aars, n))]
    libs, poms_found = order_libraries(root, libs)
    res_libs = [lib for lib in libs if lib.has_res]
    write_if_changed(os.path.join(work, 'res-order.txt'),
                     '# -S order after src/main/res (dependents first; dependencies from %d poms)\n%s'
                     % (poms_found, ''.join(lib.name + '\n' for lib in res_libs)))

    # 1. fixed copies of the libraries' res
    sigs = {lib.name: tree_signature(lib.res) for lib in res_libs}
    state_path = os.path.join(work, 'fixed-res.json')
    try:
        state = json.load(open(state_path))
    except (OSError, ValueError):
        state = {}
    stale = [lib for lib in res_libs
             if state.get(lib.name, {}).get('sig') != sigs[lib.name]
             or state.get(lib.name, {}).get('script') != script_hash
             or not os.path.isdir(os.path.join(fixed_root, lib.name))]
    rewritten = 0
    counts = {}
    if stale:
        macros = collect_macros(res_libs)
        macro_hash = hashlib.sha1(json.dumps(macros, sort_keys=True).encode()).hexdigest()
        todo = [lib for lib in res_libs if lib in stale or state.get(lib.name, {}).get('macros') != macro_hash]
        rewriter = Rewriter(macros)
        for lib in todo:
            fix_library_res(lib, os.path.join(fixed_root, lib.name), rewriter)
            state[lib.name] = {'sig': sigs[lib.name], 'script': script_hash, 'macros': macro_hash,
                               'out': tree_signature(os.path.join(fixed_root, lib.name))}
            rewritten += 1
        if rewriter.unknown_system:
            die('no colour for @android:color/%s' % ', '.join(sorted(rewriter.unknown_system)))
        counts = rewriter.counts
        for name in list(state):
            if name not in sigs:
                del state[name]
        for d in os.listdir(fixed_root):
            if d not in sigs:
                shutil.rmtree(os.path.join(fixed_root, d))
        with open(state_path, 'w') as f:
            json.dump(state, f, indent=1, sort_keys=True)

    # 1b. the app's res: the same rewrites, and public.xml with the type ids aapt v1 can take
    swap = type_swap(os.path.join(app_res, 'values', 'public.xml'))
    app_copy = os.path.join(work, 'app-res')
    app_sig = tree_signature(app_res)
    app_state_path = os.path.join(work, 'app-res.json')
    try:
        app_state = json.load(open(app_state_path))
    except (OSError, ValueError):
        app_state = {}
    if os.path.isdir(app_res) and (app_state.get('sig') != app_sig or app_state.get('script') != script_hash
                                   or not os.path.isdir(app_copy)):
        class AppLib:
            res = app_res
        rw = Rewriter(collect_macros(res_libs))
        fix_library_res(AppLib, app_copy, rw)
        app_state = {'sig': app_sig, 'script': script_hash, 'out': tree_signature(app_copy)}
        with open(app_state_path, 'w') as f:
            json.dump(app_state, f)
    elif not os.path.isdir(app_res):
        if os.path.isdir(app_copy):
            shutil.rmtree(app_copy)
        app_state = {}

    # 2. aapt
    res_dirs = ([app_copy] if os.path.isdir(app_res) else []) + [d for d in extra_res if os.path.isdir(d)]
    res_dirs += [os.path.join(fixed_root, lib.name) for lib in res_libs]
    inputs = hashlib.sha1()
    for part in [VERSION, script_hash, file_hash(manifest), file_hash(FRAMEWORK_RES)] + res_dirs:
        inputs.update(part.encode() + b'\n')
    inputs.update(('%s %s\n' % (app_state.get('out', ''), sorted(swap.items()))).encode())
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        inputs.update(tree_signature(assets).encode() + b'\n')
    for d in extra_res:
        inputs.update(tree_signature(d).encode() + b'\n')
    for lib in res_libs:
        inputs.update(state[lib.name]['out'].encode() + b'\n')
    for lib in libs:
        inputs.update(('%s %s %s\n' % (lib.name, lib.package, file_hash(lib.rtxt))).encode())
    inputs = inputs.hexdigest()
    stamp = os.path.join(work, 'aapt.stamp')
    app_r_path = os.path.join(gen_r, *APP_R_PACKAGE.split('.'), 'R.java')
    outputs_there = os.path.exists(apk) and os.path.exists(app_r_path)
    ran_aapt = False
    missing = []
    lib_r_count = 0
    undefined_path = os.path.join(work, 'undefined-public.txt')
    if not (outputs_there and os.path.exists(stamp) and read(stamp).strip() == inputs):
        public_src = os.path.join(app_res, 'values', 'public.xml')
        if os.path.exists(public_src):  # (a previous run may have dropped entries from the copy)
            with open(os.path.join(app_copy, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
                f.write(swap_public_xml(read(public_src), swap) if swap else read(public_src))
        if os.path.exists(stamp):
            os.remove(stamp)
        shutil.rmtree(gen_r)
        os.makedirs(gen_r)
        cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK_RES,
               '-F', apk + '.tmp', '-J', gen_r, '--custom-package', APP_R_PACKAGE,
               '--extra-packages', ':'.join(EXTRA_R_PACKAGES)]
        for d in res_dirs:
            cmd += ['-S', d]
        if os.path.isdir(assets):
            cmd += ['-A', assets]
        with open(os.path.join(work, 'aapt-command.txt'), 'w') as f:
            f.write(' '.join(cmd) + '\n')
        undefined_public = []
        while True:
            proc = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT)
            log = proc.stdout.decode('utf-8', 'replace')
            with open(os.path.join(work, 'aapt.log'), 'w') as f:
                f.write(log)
            if proc.returncode == 0:
                break
            # Ids that public.xml fixes for resources that no res folder defines (yet): unless
            # APP_STRICT_PUBLIC is set, they are dropped from aapt's copy with a warning.
            errors = [l for l in log.splitlines() if re.search(r'(?i)\berror:', l)]
            missing_pub = re.findall(r'public\.xml:\d+: error: Public symbol (\w+)/(\S+) declared here is not defined', log)
            public_copy = os.path.join(app_copy, 'values', 'public.xml')
            if (missing_pub and len(missing_pub) == len(errors) and not undefined_public
                    and not os.environ.get('APP_STRICT_PUBLIC') and os.path.exists(public_copy)):
                undefined_public = ['%s/%s' % tn for tn in missing_pub]
                text = read(public_copy)
                for t, n in missing_pub:
                    text = re.sub(r'[ \t]*<public\s+type="%s"\s+name="%s"\s+id="[^"]*"\s*/>[ \t]*\n?'
                                  % (re.escape(t), re.escape(n)), '', text)
                with open(public_copy, 'w', encoding='utf-8') as f:
                    f.write(text)
                continue
            sys.stderr.write(log.replace(app_copy, app_res))
            if missing_pub:
                sys.stderr.write('resources.py: src/main/res must define the resources that values/public.xml names\n')
            die('aapt failed (exit %d); command in %s, output in %s (src/main/res is read from its rewritten copy %s)'
                % (proc.returncode, os.path.join(work, 'aapt-command.txt'), os.path.join(work, 'aapt.log'), app_copy))
        with open(os.path.join(work, 'undefined-public.txt'), 'w') as f:
            f.write(''.join(n + '\n' for n in undefined_public))
        if swap:
            swapper = IdSwapper(swap)
            swapper.apk(apk + '.tmp', apk + '.tmp2')
            os.remove(apk + '.tmp')
            os.replace(apk + '.tmp2', apk)
            for package in [APP_R_PACKAGE] + EXTRA_R_PACKAGES:
                swap_r_java(os.path.join(gen_r, *package.split('.'), 'R.java'), swap)
        else:
            os.replace(apk + '.tmp', apk)
        ran_aapt = True

        # 3. the libraries' R classes
        app_r = parse_app_r(app_r_path)
        by_package = {}
        for lib in libs:
            rows = parse_rtxt(lib.rtxt)
            if not rows or not lib.package or lib.package in SOURCE_R_PACKAGES:
                continue
            if lib.package == APP_R_PACKAGE or lib.package in EXTRA_R_PACKAGES:
                continue
            entries = by_package.setdefault(lib.package, {})
            for jt, typ, name, raw in rows:
                entries.setdefault(typ, {}).setdefault(name, (jt, raw))
        for package in sorted(by_package):
            src = library_r_source(package, by_package[package], app_r, missing)
            path = os.path.join(gen_r, *package.split('.'), 'R.java')
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(src)
            lib_r_count += 1
        with open(os.path.join(work, 'missing-library-r-fields.txt'), 'w') as f:
            f.write(''.join(m + '\n' for m in missing))
        with open(stamp, 'w') as f:
            f.write(inputs + '\n')

    # 4. Robolectric's test config
    props = ('# Written by build/resources.py for Robolectric\n'
             'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
             % (manifest, apk, APP_R_PACKAGE))
    write_if_changed(os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools',
                                  'test_config.properties'), props)

    undefined = read(undefined_path).split() if os.path.exists(undefined_path) else []
    if undefined:
        sys.stderr.write('resources.py: WARNING: src/main/res/values/public.xml fixes ids for %d resources that no res '
                         'folder defines (left out of this build; APP_STRICT_PUBLIC=1 makes this an error): %s\n'
                         % (len(undefined), ' '.join(undefined)))
    if ran_aapt:
        warn = len(re.findall(r'(?im)^.*warning', read(os.path.join(work, 'aapt.log'))))
        what = ', '.join('%s %d' % kv for kv in sorted(counts.items()))
        print('resources: %d libraries (%d res folders rewritten%s), aapt -> %s (%d KB, %d warnings), '
              '%d library R classes (%d R.txt names without a resource, see %s), %.1f s'
              % (len(res_libs), rewritten, ': ' + what if what else '', os.path.relpath(apk, target),
                 os.path.getsize(apk) // 1024, warn, lib_r_count, len(missing),
                 os.path.relpath(os.path.join(work, 'missing-library-r-fields.txt'), target), time.time() - t0))
    else:
        print('resources: up to date (%d library res folders, %s, R classes), %.1f s'
              % (len(res_libs), os.path.relpath(apk, target), time.time() - t0))


if __name__ == '__main__':
    main()
