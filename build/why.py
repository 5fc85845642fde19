"""Why a file is on left-out.txt: follows the names that it could not resolve, round by round, back to
the files that failed on their own (their first failing round named no file left out before), from the
round logs that build/update-left-out.py keeps in target/left-out-rounds/. Run from anywhere:
    python3 build/why.py src/main/java/flipboard/service/FlipboardManager.kt [more files]"""
import collections, glob, os, re, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
STAGED = re.compile(r'/app/target/src(-stubs)?/([^\s:\[\]]+\.(?:kt|java))')
NAME = re.compile(r"Unresolved reference '(\w+)'|symbol:\s+(?:class|variable|method)\s+(\w+)|package ([\w.]+) does not exist")

first_round, names = {}, collections.defaultdict(set)
logs = sorted(glob.glob(os.path.join(BASE, 'target', 'left-out-rounds', 'round-*.log')),
              key=lambda p: int(re.search(r'(\d+)\.log$', p).group(1)))
for number, log in enumerate(logs, 1):
    current = None
    for line in open(log, errors='replace'):
        match = STAGED.search(line)
        if match:
            current = ('stubs/sdks/' if match.group(1) else 'src/main/java/') + match.group(2)
            first_round.setdefault(current, number)
        if current and first_round[current] == number:
            for found in NAME.finditer(line):
                names[current].add((found.group(1) or found.group(2) or found.group(3)).split('.')[-1])

declared = collections.defaultdict(set)
for path in first_round:
    text = open(os.path.join(BASE, path), errors='replace').read()
    for name in re.findall(r'\b(?:class|interface|object|enum)\s+(\w+)', text):
        declared[name].add(path)
    declared[os.path.basename(path).split('.')[0]].add(path)

roots, seen = collections.Counter(), set()


def follow(path, depth):
    if path in seen:
        return
    seen.add(path)
    causes = {c for n in names[path] for c in declared.get(n, ()) if first_round[c] < first_round[path]}
    if not causes:
        roots[path] += 1
    for cause in causes:
        follow(cause, depth + 1)


for entry in sys.argv[1:]:
    if entry not in first_round:
        print(f'{entry}: not on the list')
        continue
    follow(entry, 0)
print(f'{len(roots)} files that failed on their own stand behind {", ".join(sys.argv[1:])}:')
for path in sorted(roots, key=lambda p: first_round[p]):
    print(f'  round {first_round[path]}: {path}')
