#!/bin/bash
# Lays src/main/java and stubs/sdks, less the files named in left-out.txt, into the build's source
# folders (as hard links, so that compiler messages name files that are the tree's own).
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
dest=$1
stubs=$dest-stubs
rm -rf "$dest" "$stubs" && mkdir -p "$dest" "$stubs"
cp -al "$root/src/main/java/." "$dest/"
[ -d "$root/stubs/sdks" ] && cp -al "$root/stubs/sdks/." "$stubs/"
if [ -f "$root/left-out.txt" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$root/left-out.txt" | grep -v '^$' \
    | sed -e "s#^src/main/java/#$dest/#" -e "s#^stubs/sdks/#$stubs/#" | xargs -r rm -f
fi
echo "staged $(find "$dest" "$stubs" -name '*.kt' -o -name '*.java' | wc -l) source files"
