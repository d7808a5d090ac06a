#!/bin/bash
# Builds the app and runs all its tests (Robolectric, on the JVM) against the stand-in server (stubs/),
# which it starts first unless it is already running, and stops afterwards if it started it.
set -euo pipefail
cd "$(dirname "$0")/.."
started=
if ! (exec 3<>/dev/tcp/127.0.0.1/54321) 2>/dev/null; then stubs/run --background >/dev/null; started=1; fi
trap '[ -n "$started" ] && stubs/run --stop >/dev/null' EXIT
mvn -B -ntp test "$@" | grep -Ev '^\[INFO\] (Download|---|$)|^\[INFO\] *$'
