"""Lists the files of a class's compile closure that kotlinc still rejects, nearest first, from the
last build/diagnose.sh run. A file depends on the project files it imports and on the classes of its
own package whose names it mentions (a rough, generous reading). Run from anywhere:
    python3 build/closure.py src/main/java/flipboard/app/FlipboardApplication.kt [more entry files]"""
import collections, os, re, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCES = os.path.join(BASE, 'src', 'main', 'java')
DECLARATION = re.compile(r'^(?:[\w@]+\s+)*(?:class|interface|object|enum|@interface|typealias|fun)\s+'
                         r'(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', re.M)

files, by_package, by_name = {}, collections.defaultdict(dict), {}
for folder, _, names in os.walk(SOURCES):
    for name in names:
        if name.endswith(('.kt', '.java')):
            path = os.path.join(folder, name)
            text = open(path, errors='replace').read()
            match = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            package = match.group(1) if match else ''
            rel = os.path.relpath(path, BASE)
            files[rel] = (package, text)
            for declared in set(DECLARATION.findall(text)):
                by_package[package].setdefault(declared, set()).add(rel)
                by_name.setdefault(package + '.' + declared, set()).add(rel)


def dependencies(rel):
    package, text = files[rel]
    found = set()
    for imported in re.findall(r'^import\s+(?:static\s+)?([\w.]+)', text, re.M):
        found |= by_name.get(imported, set())
    for word in set(re.findall(r'\b([A-Za-z_]\w*)\b', text)):
        found |= by_package[package].get(word, set())
    found.discard(rel)
    return found


errors = collections.Counter()
for line in open(os.path.join(BASE, 'target', 'diag', 'kotlin.log'), errors='replace'):
    match = re.match(r'(src/main/java/\S+?\.kt):\d+:\d+: error', line)
    if match:
        errors[match.group(1)] += 1
depth = {entry: 0 for entry in sys.argv[1:]}
queue = list(depth)
while queue:
    current = queue.pop(0)
    for dependency in dependencies(current):
        if dependency not in depth:
            depth[dependency] = depth[current] + 1
            queue.append(dependency)
failing = [f for f in depth if errors[f]]
print(f'closure: {len(depth)} files; {len(failing)} .kt files with {sum(errors[f] for f in failing)} errors')
for f in sorted(failing, key=lambda f: (depth[f], -errors[f]))[:60]:
    print(depth[f], errors[f], f)
