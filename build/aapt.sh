#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes into the class output,
# and makes R (and R2) with Debian's aapt, plus the resource apk Robolectric reads.
set -euo pipefail
aars=$1; out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
res_args=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
pkgs=(com.meltevia.bbvoice com.meltevia.chatmessage com.meltevia.chatroom com.meltevia.common_library)
# AAR classes that stubs/ replaces (stubs/pl/droidsonroids/gif: GIF decoding without the native library)
replaced=()
for j in "$base"/stubs/pl/droidsonroids/gif/*.java; do
  c=${j#"$base/stubs/"}; c=${c%.java}; replaced+=("$c.class" "$c\$*.class")
done
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
  case $(basename "$d") in
    androidx.test.*) ;;  # test class path only (surefire)
    *) unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*' "${replaced[@]}" 2>/dev/null || [ $? = 11 ] ;;  # 11: nothing but META-INF
  esac
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# R2: ButterKnife's library-module copy of R, for the packages that use it
for p in com/meltevia/chatmessage com/meltevia/chatroom com/meltevia/common_library; do
  sed 's/public final class R {/public final class R2 {/' "$out/generated-sources/r/$p/R.java" > "$out/generated-sources/r/$p/R2.java"
done
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.teldatia.chat
PROPS
