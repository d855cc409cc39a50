#!/bin/sh
# Run by Maven at generate-sources: puts the classes of every AAR that maven-dependency-plugin
# copied to target/aar into target/classes, and makes R for the app and the libraries with aapt.
set -e
cd "$(dirname "$0")"
res="-S src/main/res" pkgs=""
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
rm -rf target/r && mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/quotesandnotes.ap_ \
    --extra-packages "${pkgs#:}"
javac -nowarn -d target/classes $(find target/r -name R.java)
