#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar onto the class path (target/classes),
# links the app's and the AARs' resources with aapt into target/res.apk and compiles the R classes.
set -e
mkdir -p target/classes target/gen target/unpacked
res="" pkgs=""
for aar in target/aar/*.aar; do
  dir=target/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen \
  --extra-packages "${pkgs#:}" -F target/res.apk
javac -nowarn -d target/classes $(find target/gen -name R.java)
