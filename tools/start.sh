#!/bin/bash
# Starts the app: the stand-in server of stubs/ if nothing answers on its port yet, then MainActivity
# in Robolectric (com.lansania.einglas.StartApp, run on its own with -Dtest). Prints the texts of the
# screen the app shows and saves a screenshot of it (and the texts beside it, as .txt).
# usage: tools/start.sh [screenshot.png]        (default: target/start.png)
set -euo pipefail
cd "$(dirname "$0")/.."
shot=$(realpath -m "${1:-target/start.png}")
(exec 3<>/dev/tcp/127.0.0.1/54321) 2>/dev/null || stubs/run --background
rm -f "${shot%.png}.txt"
mkdir -p target
if mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.screenshot="$shot" >target/start.log 2>&1; then
  cat "${shot%.png}.txt"
else
  tail -n 40 target/start.log; echo "start failed; the whole output is in target/start.log" >&2; exit 1
fi
