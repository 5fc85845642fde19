#!/bin/bash
# A quick kotlinc for work on a few files: compiles the named .kt (and reads the named .java) against
# the app's classpath and what the last Maven build left in app/target/classes.
#   build/kotlinc.sh -d /tmp/out file.kt other.kt ...
# KOTLINC_HEAP sets the compiler's heap (default 3g).
# Needs one Maven build first (for the compiler jars and app/target/classpath.txt).
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
m2=${M2_REPO:-$HOME/.m2/repository}
kv=2.2.21
k=$m2/org/jetbrains/kotlin
if [ ! -f "$root/app/target/classpath.txt" ]; then
  (cd "$root/app" && mvn -o -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
    -Dmdep.outputFile="$root/app/target/classpath.txt" >/dev/null)
fi
compiler=$k/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar:$k/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar:$k/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$k/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$k/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar
exec java -Xmx${KOTLINC_HEAP:-3g} -Xss8m -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$k/kotlin-compose-compiler-plugin-embeddable/$kv/kotlin-compose-compiler-plugin-embeddable-$kv.jar" \
  -Xplugin="$k/kotlin-serialization-compiler-plugin-embeddable/$kv/kotlin-serialization-compiler-plugin-embeddable-$kv.jar" \
  -cp "$root/app/target/classes:$(cat "$root/app/target/classpath.txt")" "$@"
