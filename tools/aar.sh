#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes onto the class paths) and makes
# R.java and target/resources.ap_ from the app's resources merged with theirs, using Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar/x
unpack() { # aar, class folder
  local d=$t/aar/x/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}
for a in $t/aar/main/*.aar; do unpack "$a" $t/classes; done
for a in $t/aar/test/*.aar; do [ -f $t/aar/main/$(basename "$a") ] || unpack "$a" $t/test-classes; done
res=(-S src/main/res); pkgs=()
for n in com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7 com.android.support.cardview-v7 $(ls $t/aar/main | sed 's/\.aar$//'); do
  d=$t/aar/x/$n
  [[ " ${res[*]} " == *" $d/res "* ]] && continue
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && res+=(-S $d/res)
  if [ -s $d/R.txt ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $t/assets; mkdir -p $t/assets  # the libraries' assets (fonts), then the app's over them
for d in $t/aar/x/*/assets src/main/assets; do [ -d $d ] && cp -r $d/. $t/assets/; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A $t/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
