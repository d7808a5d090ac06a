#!/bin/bash
# Copies src/main/java to <build dir>/src-main, less every file (or folder) that README.md lists between
# the "left-out" markers, one `src/main/java/...` path in backquotes per line: README.md is the one list.
# usage: filter-sources.sh <basedir> <build dir>
set -euo pipefail
B=$1; T=$2
rm -rf "$T/src-main"; mkdir -p "$T"; cp -r "$B/src/main/java" "$T/src-main"
n=0
while read -r f; do
  [ -e "$B/$f" ] || { echo "filter-sources: README lists $f, which does not exist" >&2; exit 1; }
  rm -rf "$T/src-main/${f#src/main/java/}"; n=$((n + 1))
done < <(sed -n '/<!-- left-out:begin -->/,/<!-- left-out:end -->/p' "$B/README.md" | grep -o '`src/main/java/[^`]*`' | tr -d '`')
echo "filter-sources: $n paths left out of the build"
