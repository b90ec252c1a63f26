#!/bin/bash
# Developer check: makes R (aapt) and compiles every source (excluded ones too) with javac,
# printing javac's errors. Needs one `mvn generate-sources` (or a build) first.
# Usage: scripts/check.sh [--no-aapt] > errors.txt
cd "$(dirname "$0")/.."
[ "$1" = "--no-aapt" ] || bash scripts/prepare-android.sh >/dev/null 2>&1 || { echo "aapt failed:"; bash scripts/prepare-android.sh; exit 1; }
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
out=$(mktemp -d)
srcs=$(mktemp)
find src/main/java stubs/src stubs/server/java target/generated-sources/r -name '*.java' > "$srcs"
javac -J-Xmx3g -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -d "$out" \
  -cp "$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:):target/classes" @"$srcs" 2>&1 | grep -v '^Note:'
rm -rf "$out" "$srcs"
