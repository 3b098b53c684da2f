#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs (aapt v1 against Debian's API 29
# framework-res.apk), writes R.java for the app and each library, the resource package, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
for f in "$target"/support-aar-files/*.aar; do
  d=$target/support-aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$f" classes.jar); }
done
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$f"); }
done
mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=(-S "$base/src/main/res")
pkgs=()
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects <id name="x"/> in values files.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/app.ap_" \
  --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=brisanix.think.com.aunt
PROPS
