#!/usr/bin/env bash
# Runs an example: builds what is needed, then runs MAINCLASS (a class of MODULE's test sources) from
# the module's folder with its test class path, the stand-in hosts file and the stand-in trust store.
# Usage: ./run-example.sh MODULE MAINCLASS     e.g. ./run-example.sh 002_data com.zendalia.data.example.DataExample
set -euo pipefail
[ $# -eq 2 ] || { echo "usage: $0 MODULE MAINCLASS" >&2; exit 2; }
root=$(cd "$(dirname "$0")" && pwd)
module=$1
main=$2
cd "$root"
mvn -q verify -DskipTests dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
cd "$root/$module"
cp="target/test-classes:target/classes:$root/target/aar/monitor/classes.jar"
if [ "$module" = 001_obtatec ]; then
    cp="$cp:$root/target/aar/support-v4/classes.jar:$root/target/aar/support-v4/libs/internal_impl-23.2.1.jar"
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file="$root/stubs/hosts" \
    -Djavax.net.ssl.trustStore="$root/stubs/target/stub-keystore.jks" -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$cp:$(cat target/test-classpath.txt)" "$main"
