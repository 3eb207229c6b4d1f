cd target
mkdir -p gen classes
for a in dependency/*.aar; do d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes; done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(ls -d dependency/*/res | sed 's/^/-S /') \
 -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk \
 --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' dependency/*/AndroidManifest.xml | paste -sd: -) &&
javac -d classes $(find gen -name '*.java') ../stubs/CoursesServer.java
