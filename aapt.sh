#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their res/ joins the app's
# own, which Debian's aapt packages into target/resources.ap_ with the libraries' R classes in target/r.
# The app's R.java is the committed one: res/values/public.xml keeps its ids.
set -e
cd "$(dirname "$0")/target"
rm -rf r x && mkdir -p r x classes
res=()
for aar in aar/*.aar; do
  d=x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J r \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.activity:org.apache.cordova
rm r/com/dalrifen/app/R.java
