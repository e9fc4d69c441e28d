#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (pom.xml): puts the classes of every AAR that the
# build copied into target/aars (target/test-aars for the tests) on the class path, then links the
# app's resources and those of the AARs with Debian's aapt against framework-res.apk into R.java,
# for the app's package and for the package of each AAR with resources, and into the resource
# package that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
res=() packages=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [[ -f $aar ]] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  out=$target/classes
  [[ $aar == */test-aars/* ]] && out=$target/test-classes
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
  done
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.renlania.hindishayariimages
PROPS
