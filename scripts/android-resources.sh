#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars on the class path (their classes.jar and libs/*.jar
# are unpacked into target/classes) and runs Debian's aapt over src/main/res and every AAR's res:
# it writes the R classes of the app (eco.silence.my) and of each library, and the resources apk
# that Robolectric loads (target/resources.apk), with the merged assets (target/merged-assets).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
unpacked=$target/aar
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$rdir"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
# the app's assets and every AAR's assets/ merged into one folder, as Android's build merges them
# into the APK (threetenabp's time-zone data among them); aapt and Robolectric read that folder
merged=$target/merged-assets
rm -rf "$merged"; mkdir -p "$merged"
for dir in "$unpacked"/*/assets "$base/src/main/assets"; do
  [ -d "$dir" ] && cp -R "$dir"/. "$merged"/
done
assets=(-A "$merged")
rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$rdir" -F "$target/resources.apk"
