#!/bin/bash
# Unpacks each .aar of target/aar-files into target/aars/<name>/ (its res, manifest and R.txt stay
# there for aapt) and merges every classes.jar and libs/*.jar into target/classes.
set -e
target=$1
rm -rf "$target/aars" && mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$target/aars/$name"
  for jar in "$target/aars/$name/classes.jar" "$target/aars/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  done
done
echo "unpacked $(ls "$target/aars" | wc -l) aars"
