#!/usr/bin/env bash
# Build step: links the app's resources with those of the unpacked AARs (Debian's aapt v1),
# writes R.java for the app and every library package, and the resource table for Robolectric.
# Usage: aapt.sh <build dir>; run from the project root.
set -euo pipefail
build=$1
aars=$build/aars
out=$build/generated-sources/r
rm -rf "$out"; mkdir -p "$out"
sdirs=(-S src/main/res)
pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && sdirs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.core.R is committed with the app's ids (pinned by res/values/public.xml)
    [ -n "$p" ] && [ "$p" != androidx.core ] && pkgs+=("$p")
  fi
done
pkgs+=(com.github.paolorotolo.appintro)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${sdirs[@]}" --extra-packages "$extra" -J "$out" -F "$build/resources.ap_"
# the committed androidx.core.R and ce.Manifest stand for these two generated files
rm -f "$out/androidx/core/R.java" "$out/zalradex/com/control_e_erradicacion/Manifest.java"
java build-tools/AttrTypeId.java "$build/resources.ap_" "$out"
