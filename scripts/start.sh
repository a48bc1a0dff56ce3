#!/usr/bin/env bash
# Starts the sampler stand-in (stubs/sampler) on 127.0.0.2:8899, then the app in its host
# Robolectric with n270x.device pointing at it; the stand-in stops with the app. Arguments go to
# the stand-in (see the top of stubs/sampler/SamplerStandIn.java).
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/sampler/SamplerStandIn.java 127.0.0.2 "$@" &
sampler=$!
trap 'kill $sampler' EXIT
sleep 2
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dn270x.device=127.0.0.2 -Dn270x.seconds="${N270X_SECONDS:-12}"
