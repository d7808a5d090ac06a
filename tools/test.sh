#!/bin/bash
# Builds the app and runs all its tests (Robolectric, on the JVM).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp test "$@" | grep -Ev '^\[INFO\] (Download|---|$)|^\[INFO\] *$'
