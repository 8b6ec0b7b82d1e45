#!/usr/bin/env python3
"""Regenerates src/main/res/values/ids.xml and src/main/res/values/public.xml.

ids.xml holds an <item type="id"> for every R.id name that the resources declare (@+id/...) or
the sources use (R.id.x), so that each pinned id is defined in values. public.xml pins every
resource present in src/main/res to the id the given R.java gives it; the navigation graph lives
in res/xml (aapt 1 has no navigation type) and takes R.navigation's id. Rerun it whenever a
resource is added or removed:

    python3 build/gen-public.py [LIBRARY_DIR ...]

R.java also names resources that a library defines too (appcompat's id/home); those must keep the
R.java id as well, or the build's id check fails. They are found in the R.txt files of the unpacked
AARs (the build's target/aar/*, or the folders given); without any, the library entries of the
current public.xml are kept.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
RES = os.path.join(ROOT, 'src', 'main', 'res')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
R_JAVA = os.path.join(SRC, 'com', 'bralarex', 'phone', 'R.java')
IDS_XML = os.path.join(RES, 'values', 'ids.xml')
LIBRARY_MARK = '<!-- R.java entries that a library defines too -->'
PUBLIC_XML = os.path.join(RES, 'values', 'public.xml')
GENERATED = (IDS_XML, PUBLIC_XML)

# Tags of values files that define a resource of the type named by the tag.
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'attr': 'attr', 'integer': 'integer', 'bool': 'bool', 'fraction': 'fraction',
              'plurals': 'plurals', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'drawable': 'drawable'}


def read_r_java():
    table, current = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            current = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (-?\d+);', line)
        if m and current != 'styleable':
            table[(current, m.group(1))] = int(m.group(2))
    return table


def xml_files(base):
    for folder in sorted(os.listdir(base)):
        path = os.path.join(base, folder)
        if os.path.isdir(path):
            for name in sorted(os.listdir(path)):
                yield folder, os.path.join(path, name)


def scan_res():
    """Returns the set of (type, name) resources present and the set of ids declared with @+id."""
    present, declared_ids = set(), set()
    for folder, path in xml_files(RES):
        rtype = folder.split('-')[0]
        if path in GENERATED:
            continue
        if path.endswith('.xml'):
            text = open(path, encoding='utf-8').read()
            declared_ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
        if rtype != 'values':
            present.add((rtype, os.path.basename(path).split('.')[0]))
            continue
        for el in ET.parse(path).getroot():
            name = el.get('name')
            if name is None:
                continue
            if el.tag == 'item':
                if el.get('type'):
                    present.add((el.get('type'), name))
            elif el.tag == 'declare-styleable':
                for attr in el.findall('attr'):
                    if not attr.get('name').startswith('android:') and attr.get('format'):
                        present.add(('attr', attr.get('name')))
            elif el.tag in VALUE_TAGS and not name.startswith('android:'):
                present.add((VALUE_TAGS[el.tag], name))
    return present, declared_ids


def ids_used_in_sources():
    used = set()
    for dirpath, _, names in os.walk(SRC):
        for name in names:
            path = os.path.join(dirpath, name)
            if name.endswith(('.kt', '.java')) and path != R_JAVA:
                used.update(re.findall(r'\bR\.id\.(\w+)', open(path, encoding='utf-8').read()))
    return used


def library_entries(table, dirs):
    """(type, name) of the R.java entries that the libraries' R.txt files define."""
    txts = []
    for d in dirs:
        txts += [os.path.join(d, n, 'R.txt') for n in sorted(os.listdir(d))] if os.path.isdir(d) else []
    txts = [t for t in txts if os.path.isfile(t)]
    if not txts:
        # No unpacked libraries at hand: keep what the current public.xml pinned for them.
        if not os.path.exists(PUBLIC_XML):
            return set()
        text = open(PUBLIC_XML, encoding='utf-8').read()
        if LIBRARY_MARK not in text:
            return set()
        return set(re.findall(r'<public type="(\w+)" name="([^"]+)"', text.split(LIBRARY_MARK, 1)[1]))
    found = set()
    for txt in txts:
        for line in open(txt, encoding='utf-8'):
            parts = line.split()
            if len(parts) >= 3 and parts[1] != 'styleable' and (parts[1], parts[2]) in table:
                found.add((parts[1], parts[2]))
    return found


def r_class_of(rtype, field, table):
    if rtype == 'xml' and ('xml', field) not in table and ('navigation', field) in table:
        return 'navigation'
    return rtype


def main():
    table = read_r_java()
    r_ids = {name for (cls, name) in table if cls == 'id'}
    present, declared_ids = scan_res()
    dirs = sys.argv[1:] or [os.path.join(ROOT, 'target', 'aar')]
    libs = library_entries(table, dirs) - present

    ids = sorted((declared_ids | ids_used_in_sources() | {n for t, n in libs if t == 'id'}) & r_ids)
    with open(IDS_XML, 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n'
                  '<!-- Generated by build/gen-public.py: the R.id entries that the resources '
                  'declare or the sources use. -->\n<resources>\n')
        for name in ids:
            out.write('    <item type="id" name="%s"/>\n' % name)
        out.write('</resources>\n')
    present.update(('id', name) for name in ids)
    libs = {(t, n) for t, n in libs if t != 'id' or n in ids}
    present -= libs
    unknown_ids = sorted(declared_ids - r_ids)

    entries, missing = [], []
    for rtype, name in sorted(present | libs):
        field = name.replace('.', '_')
        value = table.get((r_class_of(rtype, field, table), field))
        if value is None:
            missing.append('%s/%s' % (rtype, name))
        else:
            entries.append((rtype, name, value))

    errors = []
    type_bytes = {}
    for rtype, name, value in entries:
        type_bytes.setdefault(rtype, set()).add(value >> 16)
    for rtype, values in sorted(type_bytes.items()):
        if len(values) > 1:
            errors.append('type %s would need several type ids: %s'
                          % (rtype, ', '.join(hex(v) for v in sorted(values))))
    owners = {}
    for rtype, values in type_bytes.items():
        for v in values:
            owners.setdefault(v, []).append(rtype)
    for v, types in sorted(owners.items()):
        if len(types) > 1:
            errors.append('types %s share type id %s' % (', '.join(sorted(types)), hex(v)))

    with open(PUBLIC_XML, 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n'
                  '<!-- Generated by build/gen-public.py: every resource of src/main/res keeps the '
                  'id R.java gives it. -->\n<resources>\n')
        for rtype, name, value in sorted(entries, key=lambda e: (e[2], e[1])):
            if (rtype, name) not in libs:
                out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, value))
        out.write('    %s\n' % LIBRARY_MARK)
        for rtype, name, value in sorted(entries, key=lambda e: (e[2], e[1])):
            if (rtype, name) in libs:
                out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, value))
        out.write('</resources>\n')

    print('%d ids, %d resources pinned in %s' % (len(ids), len(entries), os.path.relpath(PUBLIC_XML, ROOT)))
    for m in missing:
        print('warning: %s has no entry in R.java, not pinned' % m, file=sys.stderr)
    for name in unknown_ids:
        print('warning: @+id/%s has no entry in R.java' % name, file=sys.stderr)
    for e in errors:
        print('error: %s' % e, file=sys.stderr)
    return 1 if errors else 0


if __name__ == '__main__':
    sys.exit(main())
