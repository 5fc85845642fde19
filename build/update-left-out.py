"""Brings left-out.txt up to date: builds the app with no file left out but the pinned ones (a line
with a '# reason'), lists each file that fails to compile and each that then fails for want of a
listed one, and repeats until the build passes. Run from the project's root:
    python3 build/update-left-out.py [--keep]
--keep starts from the current list instead of from the pinned lines alone (faster, but takes
nothing off the list). Each round's compiler output is kept in target/left-out-rounds/."""
import os, re, shutil, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'left-out.txt')
STAGED = os.path.join(ROOT, 'app', 'target', 'src') + '/'
ROUNDS = os.path.join(ROOT, 'target', 'left-out-rounds')
ERROR_FILE = re.compile(re.escape(STAGED[:-1]) + r'(-stubs)?/([^\s:\[\]]+\.(?:kt|java))')


def read_list():
    pinned, plain = {}, []
    if os.path.exists(LIST):
        for line in open(LIST):
            path, _, reason = line.partition('#')
            path = path.strip()
            if path:
                if reason.strip():
                    pinned[path] = reason.strip()
                else:
                    plain.append(path)
    return pinned, plain


def write_list(pinned, plain):
    with open(LIST, 'w') as f:
        for path in sorted(pinned):
            f.write(f'{path}  # {pinned[path]}\n')
        for path in sorted(set(plain) - set(pinned)):
            f.write(path + '\n')


def build():
    # Classes of files that an earlier round compiled must not stand in for files now left out.
    shutil.rmtree(os.path.join(ROOT, 'app', 'target', 'classes'), ignore_errors=True)
    cmd = ['mvn', '-o', '-B', '-q', 'compile', '-pl', 'app'] + [a for a in sys.argv[1:] if a.startswith('-D')]
    proc = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    out = proc.stdout + proc.stderr
    failing = set()
    for line in out.splitlines():
        if 'ERROR' in line or line.startswith('e: '):
            for m in ERROR_FILE.finditer(line):
                failing.add(('stubs/sdks/' if m.group(1) else 'src/main/java/') + m.group(2))
    return proc.returncode, failing, out


def main():
    pinned, plain = read_list()
    left = set(plain) if '--keep' in sys.argv else set()
    for round_no in range(1, 200):
        write_list(pinned, left)
        start = time.time()
        rc, failing, out = build()
        os.makedirs(ROUNDS, exist_ok=True)
        with open(os.path.join(ROUNDS, f'round-{round_no}.log'), 'w') as f:
            f.write(out)
        print(f'round {round_no}: {len(failing)} failing files, {len(left)} left out so far '
              f'({time.time() - start:.0f} s)', flush=True)
        if rc == 0:
            break
        failing -= set(pinned)
        if not failing:
            sys.stderr.write(out[-5000:])
            sys.exit('the build fails without naming a source file')
        left |= failing
    write_list(pinned, left)
    print(f'left out: {len(left) + len(pinned)} files ({len(pinned)} pinned)')


if __name__ == '__main__':
    main()
