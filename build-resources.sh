#!/usr/bin/env bash
# Run by Maven (pom.xml) in target/: Maven puts no AAR on a class path, so each AAR that
# copy-dependencies left in target/aar is unpacked, its classes go to target/classes (the jar
# leaves them out), and aapt links its resources with this library's. aapt writes R for this
# library and for every AAR's package, and resources.ap_ for Robolectric.
set -e
basedir=$1
framework_res=$2
rm -rf aar-x generated-sources/r
mkdir -p aar-x generated-sources/r classes
res=''
pkgs=''
for a in aar/*.aar; do
    d=aar-x/$(basename "$a" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "../../$a")
    if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" $res \
    -I "$framework_res" -J generated-sources/r -F resources.ap_ --extra-packages "${pkgs#:}"
