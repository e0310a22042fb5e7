#!/usr/bin/env python3
"""Makes AAR resources readable by Debian's aapt v1 (framework API 29).

usage: aar-res-fix.py FRAMEWORK_APK OUT_COMPAT_RES SRC_RES:DST_RES ...
Each SRC_RES (an unzipped AAR's res/) is copied to DST_RES with the rewrites aapt v1 needs:
aapt2 shorthands, macros, framework attrs newer than API 29, dirs qualified above v29,
forward @id refs, percent dimens and repeated styleable attrs.
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
apk, compat = sys.argv[1], sys.argv[2]
pairs = [a.split(':', 1) for a in sys.argv[3:]]

dump = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
known = set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump))
unknown_used = set()

macros = {}
for src, _ in pairs:
    vdir = os.path.join(src, 'values')
    if os.path.isdir(vdir):
        for f in os.listdir(vdir):
            if f.endswith('.xml'):
                text = open(os.path.join(vdir, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()


def expand(text):
    for _ in range(5):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def too_new(dirname):
    m = re.search(r'-v(\d+)(?:-|$)', dirname)
    return bool(m and int(m.group(1)) > 29)


def fix_values(text):
    text = re.sub(r'<!--.*?-->', '', expand(text), flags=re.S)
    text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    for tag in ('overlayable', 'staging-public-group', 'public-group', 'staging-public-group-final'):
        text = re.sub(r'<%s\b.*?</%s>' % (tag, tag), '', text, flags=re.S)
        text = re.sub(r'<%s\b[^>]*/>' % tag, '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(2)
        seen = {}
        out = []
        for am in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', body, re.S):
            a = am.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen:
                if 'format=' in a or '</attr>' in a:
                    out[seen[name]] = a
                continue
            seen[name] = len(out)
            out.append(a)
        done, out = out, []
        for a in done:
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name.startswith('android:'):
                short = name[8:]
                if short not in known:
                    unknown_used.add(short)
                    a = '<attr name="android_%s"/>' % short
                else:
                    a = '<attr name="%s"/>' % name
            out.append(a)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)

    def item(m):
        name = m.group(1)
        return '' if name[8:] not in known else m.group(0)
    text = re.sub(r'<item name="(android:[A-Za-z0-9_]+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    return text


def fix_xml(text):
    text = expand(text)
    text = re.sub(r'"@id/', '"@+id/', text)

    def attr(m):
        return '' if m.group(1) not in known else m.group(0)
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', attr, text)
    return text


for src, dst in pairs:
    if os.path.exists(dst):
        shutil.rmtree(dst)
    for d in sorted(os.listdir(src)):
        sd = os.path.join(src, d)
        if not os.path.isdir(sd) or too_new(d):
            continue
        dd = os.path.join(dst, d)
        os.makedirs(dd, exist_ok=True)
        for f in os.listdir(sd):
            sf, df = os.path.join(sd, f), os.path.join(dd, f)
            if f.endswith('.xml'):
                text = open(sf, encoding='utf-8').read()
                text = fix_values(text) if d.startswith('values') else fix_xml(text)
                open(df, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(sf, df)

os.makedirs(os.path.join(compat, 'values'), exist_ok=True)
with open(os.path.join(compat, 'values', 'attrs.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for a in sorted(unknown_used):
        f.write('    <attr name="android_%s" format="reference|color|dimension|float|integer|boolean|string|fraction|enum|flags"/>\n' % a)
    f.write('</resources>\n')
