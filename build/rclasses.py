"""Writes each library's R class from its R.txt with the merged ids of aapt's R.txt, and checks the
app's own R.java against the merged table (R.navigation lives under aapt's xml type)."""
import os, re, sys

merged_txt, aar_dir, out_dir, app_r = sys.argv[1:5]


def read_txt(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


merged = read_txt(merged_txt)
for name in sorted(os.listdir(aar_dir)):
    d = os.path.join(aar_dir, name)
    txt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.exists(txt) and os.path.getsize(txt) and os.path.exists(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    classes = {}
    for (rtype, rname), (jtype, value) in read_txt(txt).items():
        if (rtype, rname) in merged:
            jtype, value = merged[(rtype, rname)]
        classes.setdefault(rtype, []).append(
            '    public static %s %s = %s;\n' % (jtype, rname, value.replace('{', 'new int[] {') if jtype == 'int[]' else value))
    path = os.path.join(out_dir, *package.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as out:
        out.write('package %s;\n\npublic final class R {\n' % package)
        for rtype in sorted(classes):
            out.write('  public static final class %s {\n%s  }\n' % (rtype, ''.join(sorted(classes[rtype]))))
        out.write('}\n')

errors = []
current = None
for line in open(app_r):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        current = m.group(1)
    m = re.match(r'\s*public static int (\w+) = (-?\d+);', line)
    if m and current != 'styleable':
        rtype = 'xml' if current == 'navigation' else current
        entry = merged.get((rtype, m.group(1)))
        if entry and int(entry[1], 16) != int(m.group(2)):
            errors.append('%s.%s: R.java %s, aapt %s' % (current, m.group(1), hex(int(m.group(2))), entry[1]))
if errors and os.environ.get('R_CHECK') != 'off':
    sys.exit('R.java disagrees with the resource table:\n  ' + '\n  '.join(errors))
