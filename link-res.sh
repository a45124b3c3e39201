#!/usr/bin/env bash
# Links the app's resources at R's ids into target/app.apk; $1 is the local Maven repository.
set -euo pipefail
t=target
npm install --legacy-peer-deps
rm -rf $t/res && mkdir -p $t && cp -r src/main/res $t/
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
    node_modules/@react-navigation/elements/src/assets/back-icon{,-mask}.png; do
  case $f in *.ttf) d=raw ;; *) d=drawable ;; esac
  cp "$f" "$t/res/$d/$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}"
done
awk '/final class/ { t = $5 } /static int/ { n = $4; if (t == "style") gsub("_", ".", n)
  print "com.brironex.lms.mobile:" t "/" n " = " substr($6, 1, 10) }' \
  src/main/java/com/brironex/lms/mobile/R.java > $t/ids.txt
aapt2 compile --dir $t/res -o $t/res.zip
aapt2 link -o $t/app.apk --manifest src/main/AndroidManifest.xml --stable-ids $t/ids.txt \
  -I "$1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar" $t/res.zip
unzip -o -q "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar -d $t/monitor
