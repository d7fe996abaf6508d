[
 {"packageName": "com.example.photobooth", "link": "{base}house_ad_1.png"},
 {"packageName": "com.example.sketchpad", "link": "{base}house_ad_2.png"}
]
