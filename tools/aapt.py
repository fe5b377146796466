#!/usr/bin/env python3
"""Builds the resource table with Debian's aapt, every resource pinned to its value in R.

Copies src/main/res to target/res, writes values/public.xml (each resource res/ defines, at
its value in com.evvitix.citytest.R) and values/ids.xml (every R.id), runs aapt, and writes
Robolectric's test_config.properties. Usage: aapt.py TARGET_DIR
"""
import os, re, shutil, subprocess, sys
from xml.etree import ElementTree

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(top, 'target'))
src_res = os.path.join(top, 'src/main/res')
manifest = os.path.join(top, 'src/main/AndroidManifest.xml')
r_java = os.path.join(top, 'src/main/java/com/evvitix/citytest/R.java')
framework = '/usr/share/android-framework-res/framework-res.apk'

# values in R, by type
pinned, kind = {}, None
for line in open(r_java, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static final int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', line)
    if m and kind != 'styleable':
        pinned.setdefault(kind, {})[m.group(1)] = m.group(2)

res = os.path.join(target, 'res')
shutil.rmtree(res, ignore_errors=True)
shutil.copytree(src_res, res)
os.makedirs(os.path.join(res, 'values'), exist_ok=True)

# what res/ defines
defined = set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'attr': 'attr', 'drawable': 'drawable', 'plurals': 'plurals'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        if kind == 'values':
            root = ElementTree.parse(os.path.join(res, folder, name)).getroot()
            for el in root:
                if el.tag == 'item' and el.get('type'):
                    defined.add((el.get('type'), el.get('name')))
                elif el.tag == 'declare-styleable':
                    defined.update(('attr', a.get('name')) for a in el if a.tag == 'attr')
                elif el.tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[el.tag], el.get('name')))
        else:
            defined.add((kind, name.split('.')[0]))
defined.update(('id', n) for n in pinned.get('id', {}))

with open(os.path.join(res, 'values', 'ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(pinned.get('id', {})):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
with open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        if name.startswith('android:'):
            continue
        value = pinned.get(kind, {}).get(name)
        if value is None:
            sys.exit('aapt.py: res/ defines %s/%s, which R does not hold' % (kind, name))
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, value))
    out.write('</resources>\n')

apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-M', manifest, '-S', res, '-I', framework, '-F', apk]
assets = os.path.join(top, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write('android_resource_apk=%s\n' % apk)
    out.write('android_merged_manifest=%s\n' % manifest)
    if os.path.isdir(assets):
        out.write('android_merged_assets=%s\n' % assets)
    out.write('android_custom_package=com.evvitix.citytest\n')
