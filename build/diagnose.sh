#!/bin/bash
# Whole-tree diagnostics for work on the left-out files: kotlinc over ALL of src/main/java and
# stubs/sdks (less the pinned lines of left-out.txt), then javac over all their .java files against
# what the last Maven build compiled. Writes target/diag/kotlin.log and target/diag/javac.log with
# paths as the tree names them. Needs one Maven build first. With --loop it runs again and again.
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/target/diag
m2=${M2_REPO:-$HOME/.m2/repository}; kv=2.2.21; k=$m2/org/jetbrains/kotlin
compiler=$k/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar:$k/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar:$k/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$k/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$k/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar
[ -f "$root/app/target/classpath.txt" ] || (cd "$root/app" && mvn -o -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile="$root/app/target/classpath.txt" >/dev/null)
cp=$(cat "$root/app/target/classpath.txt")
while true; do
  rm -rf "$out/src" "$out/stubs" "$out/r" "$out/out" "$out/jout"; mkdir -p "$out/src" "$out/stubs" "$out/jout"
  cp -al "$root/src/main/java/." "$out/src/"
  [ -d "$root/stubs/sdks" ] && cp -al "$root/stubs/sdks/." "$out/stubs/"
  grep "#" "$root/left-out.txt" | sed -e "s/ *#.*//" -e "s#^src/main/java/#$out/src/#" -e "s#^stubs/sdks/#$out/stubs/#" | xargs -r rm -f
  cp -r "$root/app/target/generated-sources/r" "$out/r"
  java -Xmx9g -Xss8m -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
    -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$k/kotlin-compose-compiler-plugin-embeddable/$kv/kotlin-compose-compiler-plugin-embeddable-$kv.jar" \
    -Xplugin="$k/kotlin-serialization-compiler-plugin-embeddable/$kv/kotlin-serialization-compiler-plugin-embeddable-$kv.jar" \
    -cp "$cp" -d "$out/out" "$out/src" "$out/stubs" "$out/r" 2>&1 | sed -e "s#$out/stubs/#stubs/sdks/#g" -e "s#$out/src/#src/main/java/#g" > "$out/kotlin.tmp"
  echo "# kotlinc finished $(date), $(grep -c ': error:' "$out/kotlin.tmp") errors" >> "$out/kotlin.tmp"
  mv "$out/kotlin.tmp" "$out/kotlin.log"
  find "$out/src" "$out/stubs" "$out/r" -name '*.java' > "$out/javafiles.txt"
  javac -J-Xmx4g -nowarn -Xmaxerrs 200000 -proc:none -implicit:none -encoding UTF-8 -d "$out/jout" \
    -cp "$cp:$root/app/target/classes" @"$out/javafiles.txt" 2>&1 | sed -e "s#$out/stubs/#stubs/sdks/#g" -e "s#$out/src/#src/main/java/#g" > "$out/javac.tmp"
  echo "# javac finished $(date), $(grep -c ': error:' "$out/javac.tmp") errors" >> "$out/javac.tmp"
  mv "$out/javac.tmp" "$out/javac.log"
  [ "$1" = --loop ] || break
  sleep 20
done
