#!/bin/bash
# Puts the classes of the unpacked AARs into target/classes (Maven puts no AAR on a class path),
# then makes R.java (app and linked library packages) and resources.ap_ with Debian's aapt.
# Usage: prepare.sh <project dir> <target dir>
set -e
base=$1; target=$2
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
  touch "$dir/.done"
done
# libraries whose resources are linked (their classes run in the app's jobs)
libs="core fragment activity recyclerview cardview viewpager customview loader fonticon zxing-android-embedded flexbox transition"
# libraries whose only resources are <id name=.../> items, which aapt v1 cannot read: their ids are in
# res/values/ids_libs.xml and their R is generated from the app's
pkgs=(androidx.lifecycle.runtime androidx.lifecycle.viewmodel androidx.savedstate)
args=()
for lib in $libs; do
  [ -d "$target/aar/$lib/res" ] && args+=(-S "$target/aar/$lib/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$lib/AndroidManifest.xml" | head -1))
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
