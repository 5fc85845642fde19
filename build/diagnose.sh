#!/bin/bash
# Whole-tree diagnostics for work on the left-out files: kotlinc over ALL of src/main/java and
# stubs/sdks (less the pinned lines of left-out.txt), then javac over all their .java files against
# what the last Maven build compiled. Writes target/diag/kotlin.log and target/diag/javac.log with
# paths as the tree names them. Needs one Maven build first. With --loop it runs again and again.
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/target/diag
while true; do
  rm -rf "$out/src" "$out/stubs" "$out/r" "$out/out" "$out/jout"; mkdir -p "$out/src" "$out/stubs" "$out/jout"
  cp -al "$root/src/main/java/." "$out/src/"
  [ -d "$root/stubs/sdks" ] && cp -al "$root/stubs/sdks/." "$out/stubs/"
  grep "#" "$root/left-out.txt" | sed -e "s/ *#.*//" -e "s#^src/main/java/#$out/src/#" -e "s#^stubs/sdks/#$out/stubs/#" | xargs -r rm -f
  cp -r "$root/app/target/generated-sources/r" "$out/r"
  KOTLINC_HEAP=9g "$root/build/kotlinc.sh" -d "$out/out" "$out/src" "$out/stubs" "$out/r" 2>&1 | sed -e "s#$out/stubs/#stubs/sdks/#g" -e "s#$out/src/#src/main/java/#g" \
    -e "s#^target/diag/stubs/#stubs/sdks/#" -e "s#^target/diag/src/#src/main/java/#" > "$out/kotlin.tmp"
  echo "# kotlinc finished $(date), $(grep -c ': error:' "$out/kotlin.tmp") errors" >> "$out/kotlin.tmp"
  mv "$out/kotlin.tmp" "$out/kotlin.log"
  find "$out/src" "$out/stubs" "$out/r" -name '*.java' > "$out/javafiles.txt"
  javac -J-Xmx4g -nowarn -Xmaxerrs 200000 -proc:none -implicit:none -encoding UTF-8 -d "$out/jout" \
    -cp "$(cat "$root/app/target/classpath.txt"):$root/app/target/classes" @"$out/javafiles.txt" 2>&1 | sed -e "s#$out/stubs/#stubs/sdks/#g" -e "s#$out/src/#src/main/java/#g" > "$out/javac.tmp"
  echo "# javac finished $(date), $(grep -c ': error:' "$out/javac.tmp") errors" >> "$out/javac.tmp"
  mv "$out/javac.tmp" "$out/javac.log"
  [ "$1" = --loop ] || break
  sleep 20
done
