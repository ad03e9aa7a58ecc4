#!/bin/sh
# Unpacks the support libraries' AARs, puts their classes on the class path (target/classes)
# and runs aapt once over the app's and the AARs' resources to make R and the resource APK.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "$T/aar-x/$n"
  (cd "$T/aar-x/$n" && jar xf "../../../$a")
  if [ -f "$T/aar-x/$n/classes.jar" ]; then (cd $T/classes && jar xf "../aar-x/$n/classes.jar"); fi
  if [ -d "$T/aar-x/$n/res" ] && [ -n "$(ls -A "$T/aar-x/$n/res")" ]; then RES="$RES -S $T/aar-x/$n/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-x/$n/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then PKGS="${PKGS:+$PKGS:}$p"; fi
done
# AARs that only the tests use (androidx.test for Robolectric): their classes go to target/test-classes
for a in $T/test-aars/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "$T/aar-x/$n"
  (cd "$T/aar-x/$n" && jar xf "../../../$a" classes.jar)
  (cd $T/test-classes && jar xf "../aar-x/$n/classes.jar")
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/resources.ap_\n' \
  > $T/test-classes/com/android/tools/test_config.properties
