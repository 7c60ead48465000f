#!/usr/bin/env bash
# Copies the main sources (src/main/java, stubs/) into target/main-sources, leaving out the files that
# build-support/excluded-sources.txt lists (library copies and repeats that nothing calls). The build compiles that copy.
# stubs/test holds stand-ins that tests and the start command use (a test source root).
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
OUT="$BASEDIR/target/main-sources"
rm -rf "$OUT"; mkdir -p "$OUT"
EXCL="$BASEDIR/build-support/excluded-sources.txt"
for root in src/main/java stubs; do
  [ -d "$BASEDIR/$root" ] || continue
  (cd "$BASEDIR/$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while IFS= read -r f; do
    if [ "$root" = stubs ] && [ "${f#test/}" != "$f" ]; then continue; fi  # stubs/test: test sources
    if [ -f "$EXCL" ] && grep -qxF "$root/$f" "$EXCL"; then continue; fi
    mkdir -p "$OUT/$(dirname "$f")"; cp "$BASEDIR/$root/$f" "$OUT/$f"
  done
done
